/*
 * Tests the Mine tab. openMine() starts the app as a logged-in user and opens that tab, and drag()
 * sends a vertical touch drag for the message list's refresh layout. Tests check the user details
 * the tab stores in Constans and the screen each entry opens. They check that the support ID is
 * copied to the clipboard, and that the message list pages in, stops at its end and refreshes back
 * to page 1.
 */
package com.lanlevan.taijiapp.mine

import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.SelectDateActivity
import com.lanlevan.taijiapp.activity.SettingActivity
import com.lanlevan.taijiapp.activity.YuYanActivity
import com.lanlevan.taijiapp.activity.kecheng.BuyListActivity
import com.lanlevan.taijiapp.activity.user.UserInfoActivity
import com.lanlevan.taijiapp.activity.user.XiaoXiActivity
import com.lanlevan.taijiapp.activity.vip.VipMainActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.launchApp
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The app started by a logged-in user, on the Mine tab. */
internal fun openMine(phone: String): MainActivity {
    // Calls TestServer.fresh() and then works through TestServer.server for the token and the user
    // record.
    TestServer.fresh()
    Constans.xieYiShow = "1"
    Constans.access = TestServer.server.tokenFor(phone)
    // The !! fails if this phone has no user on the server; registerdate is set before the app
    // starts.
    Constans.registerdate = TestServer.server.user(phone)!!["registerdate"].asString
    val welcome = launchApp().get()
    ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
    val main = follow(welcome, MainActivity::class.java)
    // No looper idle follows the click; the tests wait for what they need.
    main.findViewById<View>(R.id.llWoDe).performClick()
    return main
}

/** Drags a finger [dy] px down (negative: up) over [v], as for pull-to-refresh or load-more. */
internal fun drag(v: View, dy: Float) {
    // Unlike pull() elsewhere, the events are not recycled and the looper is not idled; callers
    // wait themselves.
    val t = SystemClock.uptimeMillis()
    val x = v.width / 2f
    val y = v.height / 2f
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    // Ten even steps of dy/10, ending at y+dy for the final ACTION_UP.
    for (i in 1..10) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0))
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0))
}

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Test
    fun mineTabStoresTheServersUserAndOpensEachEntry() {
        val main = openMine("13900000000")
        // The tab has stored the server's user once userId becomes "2".
        waitUntil("the user details") { Constans.userId == "2" }
        assertEquals("2", Constans.userVipType)
        assertTrue(Constans.userInfo!!.contains("太极会员"))

        // Both the photo and the info row lead to UserInfoActivity.
        val entries = mapOf(
            R.id.llXueXiJiLu to SelectDateActivity::class.java, R.id.llGouMaiJiLu to BuyListActivity::class.java,
            R.id.ivXiaoXi to XiaoXiActivity::class.java, R.id.tvKaiTongVip to VipMainActivity::class.java,
            R.id.ivUserPic to UserInfoActivity::class.java, R.id.llUserInfo to UserInfoActivity::class.java,
            R.id.llSheZhi to SettingActivity::class.java)
        // Each click's intent is consumed, so every round checks its own entry.
        entries.forEach { (id, cls) ->
            main.findViewById<View>(id).performClick()
            assertEquals(cls.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        main.findViewById<View>(R.id.llKaiFaZhe).performClick()
        val page = shadowOf(main).nextStartedActivity
        // The developer page is YuYanActivity, told its title and key through extras.
        assertEquals("开发者序言及寄语", page.getStringExtra(YuYanActivity.EXTRA_TITLE))
        assertEquals("developerdesc", page.getStringExtra(YuYanActivity.EXTRA_KEY))
    }

    @Test
    fun supportWeChatIdIsCopied() {
        val main = openMine("13800000000")
        main.findViewById<View>(R.id.llkf).performClick()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is read back from the clipboard service.
        assertEquals("taijizhilu", cm.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("客服微信号taijizhilu（太极之路拼音）已复制到粘贴板，如有问题请添加客服微信咨询", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun messagesPageInWithTitleTimeAndContent() {
        val main = openMine("13800000000")
        main.findViewById<View>(R.id.ivXiaoXi).performClick()
        val messages = follow(main, XiaoXiActivity::class.java)
        assertEquals("消息", messages.findViewById<TextView>(R.id.tv_title_title).text)
        val list = messages.findViewById<RecyclerView>(R.id.recyclerView)
        // A page holds 10 messages, and the rows must also be laid out.
        waitUntil("the first page") { list.adapter!!.itemCount == 10 && list.childCount > 0 }
        val row = list.getChildAt(0)
        // The first row is message 12, the newest of the 12.
        assertEquals("系统通知12", row.findViewById<TextView>(R.id.tv_order_name).text)
        assertEquals("2024-03-12 09:00:00", row.findViewById<TextView>(R.id.tvGoodsPrice).text)
        assertTrue(shadowOf(row.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("第12条通知"))

        val refresh = messages.findViewById<View>(R.id.smartRefreshLayout)
        list.scrollToPosition(9)
        // The list must be at its end for the upward drag to load more.
        waitUntil("the list's end") { !list.canScrollVertically(1) }
        drag(refresh, -600f)
        // Page 2 adds the remaining 2 messages.
        waitUntil("the second page") { list.adapter!!.itemCount == 12 }
        // The extra 600 ms lets the previous load settle before the next drag.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        list.scrollToPosition(11)
        waitUntil("the list's end") { !list.canScrollVertically(1) }
        drag(refresh, -600f)
        waitUntil("the end of the messages") { ShadowToast.getTextOfLatestToast() == "没有更多了" }
        // A third page does not exist, so the count stays at 12.
        assertEquals(12, list.adapter!!.itemCount)

        // pull to refresh: page 1 replaces the rows
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        list.scrollToPosition(0)
        waitUntil("the list's top") { !list.canScrollVertically(-1) }
        drag(refresh, 600f)
        // A refresh replaces the rows with page 1, back to 10.
        waitUntil("page 1 again") { list.adapter!!.itemCount == 10 }
    }
}
