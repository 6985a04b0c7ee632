/*
 * Covers the VIP card screens against TestServer. The first test opens the bought-card list from
 * the gift screen. It checks each row's text and type icon, opens a card's dialog, and copies the
 * card number and password to the system clipboard. The second test binds a card from VipMain: it
 * first hits the local field checks, then a wrong password the server rejects, then a correct one
 * that turns the account into a VIP. The View.tap helper waits out clickDelay between repeated
 * commits, and rows lays the list out so its children exist.
 */
package com.lanlevan.taijiapp.vip

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.vip.BindingVipActivity
import com.lanlevan.taijiapp.activity.vip.BuyVipForOtherActivity
import com.lanlevan.taijiapp.activity.vip.VipMainActivity
import com.lanlevan.taijiapp.activity.vip.YiGouVipActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VipCardsTest {
    private val server = TestServer.fresh()

    private fun login(phone: String) {
        // The token authorizes requests, and the cached user JSON is what the list header shows as
        // the user name.
        Constans.access = server.tokenFor(phone)
        Constans.userInfo = server.user(phone).toString()
    }

    /** The rows the list shows, laid out as on a phone screen. */
    private fun rows(rv: RecyclerView): List<View> {
        // Without an explicit measure and layout at phone size, the RecyclerView creates no
        // children and childCount stays 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** A tap half a second after the last one (clickDelay drops taps closer than 500 ms). */
    private fun View.tap() {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        performClick()
    }

    /**
     * Reads the text of the TextView with the given id inside this row.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun boughtCardsShowTheirNumberAndPasswordAndCopyThem() {
        login("13900000000")
        val gift = Robolectric.buildActivity(BuyVipForOtherActivity::class.java).setup().get()
        gift.findViewById<View>(R.id.tvYiGou).performClick()
        val list = follow(gift, YiGouVipActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // The seeded account owns two cards; the adapter fills in only after the server answers.
        waitUntil("the cards") { rv.adapter!!.itemCount == 2 }
        val rows = rows(rv)
        assertEquals(listOf("365天会员卡", "永久会员卡"), rows.map { it.text(R.id.tvTime) })
        assertEquals("2024-03-01 12:00:00", rows[0].text(R.id.tvInfo))
        // The icon follows the card type: the fixed-term drawable for the 365-day card and the
        // permanent drawable for the permanent card, as compared by resource id.
        assertEquals(listOf(R.mipmap.icon_vip_type_dunqi, R.mipmap.icon_vip_type_yongjiu),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.ivType).drawable).createdFromResId })
        assertEquals("太极会员", list.findViewById<TextView>(R.id.tvUserName).text.toString())

        rows[1].findViewById<View>(R.id.tvLookDetail).performClick()
        waitUntil("the card dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("账号：TJVIP0002", dialog.findViewById<TextView>(R.id.tvZhangHao).text.toString())
        assertEquals("密码：222222", dialog.findViewById<TextView>(R.id.tvPass).text.toString())
        // Copying puts the account line and the password line, joined by a newline, into one clip,
        // and toasts a confirmation.
        dialog.findViewById<View>(R.id.ivFuZhi).performClick()
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast())
        val clip = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("账号：TJVIP0002\n密码：222222", clip.getItemAt(0).text.toString())
    }

    @Test
    fun bindingACardChecksTheFieldsAndMakesTheUserVip() {
        login("13800000000")
        // The controller is kept rather than just the activity, so VipMain can later be paused and
        // resumed to show the new state.
        val main = Robolectric.buildActivity(VipMainActivity::class.java).setup()
        waitUntil("the plans") { main.get().findViewById<TextView>(R.id.tvCommit).text == "立即开通" }
        main.get().findViewById<View>(R.id.llBindingVip).performClick()
        val bind = follow(main.get(), BindingVipActivity::class.java)
        val commit = bind.findViewById<View>(R.id.tvCommit)
        val card = bind.findViewById<EditText>(R.id.etPhone)
        val pass = bind.findViewById<EditText>(R.id.etPass)

        // Empty fields are checked on the device, account first, then password. The toast appears
        // at once, with no server round trip and no wait.
        commit.performClick()
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast())
        card.setText("TJVIP0003")
        // Each further commit comes within 500 ms of the last, so tap() advances the clock first,
        // or clickDelay would drop the click.
        commit.tap()
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())

        pass.setText("000000")
        commit.tap()
        // A wrong password is rejected by the server with its msg. The bind screen stays open and
        // the viptype stays "1".
        waitUntil("the server's answer") { ShadowToast.getTextOfLatestToast() == "卡号或密码错误" }
        assertFalse(bind.isFinishing)
        assertEquals("1", server.user("13800000000")!!["viptype"].asString)

        pass.setText("333333")
        commit.tap()
        // The matching password makes the bind screen finish. The server then reports viptype "2"
        // and a non-empty vipexpire.
        waitUntil("the binding") { bind.isFinishing }
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
        assertEquals("2", server.user("13800000000")!!["viptype"].asString)
        // The test relies on the pause and resume to make VipMain reload the user, after which the
        // button reads the renewal text.
        main.pause().resume()
        waitUntil("the renewal button") { main.get().findViewById<TextView>(R.id.tvCommit).text == "立即续费" }
        assertTrue(server.user("13800000000")!!["vipexpire"].asString.isNotEmpty())
    }
}
