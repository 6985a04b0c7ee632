/*
 * Tests the home tab's course list, opened through openMain. row() scrolls a row into layout
 * before returning it. pull() feeds a touch drag to the refresh layout, and post() makes requests
 * to the server as other screens would. Tests check the listed courses and the end-of-list toast.
 * They check the extras a tap passes to the intro screens, a refresh after a course is redeemed,
 * and the last-studied card leading into the course screen at the recorded chapter.
 */
package com.lanlevan.taijiapp.home

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.kecheng.KeChengJieShaoActivity
import com.lanlevan.taijiapp.activity.kecheng.KeChengMainActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.fragment.ShouYeFragment
import com.lanlevan.taijiapp.ui2.KeChengJieShaoSingleActivity
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ShouYeTest {
    private val server = TestServer.fresh()

    /**
     * The cast fails if the fragment found is not the home fragment.
     */
    private fun MainActivity.home() = supportFragmentManager.fragments.first { it is ShouYeFragment } as ShouYeFragment

    private fun RecyclerView.row(i: Int): View {
        scrollToPosition(i)
        ShadowLooper.idleMainLooper()
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A finger drag by [dy] px over the refresh layout (down: refresh, up: load more). */
    private fun pull(layout: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        val y = layout.height / 2f
        // Every event shares down time and event time t, and each one is recycled after it is
        // dispatched.
        fun send(action: Int, to: Float) = MotionEvent.obtain(t, t, action, x, to, 0).let { layout.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, y)
        // Ten even steps: for dy = -600 the finger moves to y-60, y-120 and so on, up to y-600.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, y + dy * i / 10)
        send(MotionEvent.ACTION_UP, y + dy)
        ShadowLooper.idleMainLooper()
    }

    /** What another screen of the app sends the server (setup only). */
    private fun post(path: String, json: String) {
        // The path gets a trailing slash appended.
        val c = URL("${server.baseUrl()}api/app/$path/").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "JWT ${Constans.access}")
        c.setRequestProperty("Content-Type", "application/json")
        c.doOutput = true
        c.outputStream.use { it.write(json.toByteArray()) }
        // Reading the body sends the request and waits for it to complete; HttpURLConnection
        // throws here on an error status.
        c.inputStream.readBytes()
    }

    /**
     * Consumes the intent, so each call sees the intent of the latest tap.
     */
    private fun opened(from: MainActivity): Intent = shadowOf(from).nextStartedActivity

    @Test
    fun homeListsTheCoursesAndSaysWhenThereAreNoMore() {
        val main = openMain(server, "13800000000").get()
        val view = main.home().requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Page 1 holds all three courses.
        waitUntil("the courses") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("免费课程 太极入门八式", "会员课程 二十四式简化太极拳", "单独付费课程 陈式太极拳精要"),
            (0..2).map { "${list.row(it).text(R.id.tvType)} ${list.row(it).text(R.id.tvName)}" })
        assertEquals("零基础入门，八个动作学会太极基本功", list.row(0).text(R.id.tvIntroduction))

        // pulled up at the end of the list: page 2 does not exist
        list.row(2)
        // An upward drag at the end asks for page 2.
        pull(view.findViewById(R.id.smartRefreshLayout), -600f)
        waitUntil("the end of the list") { ShadowToast.getTextOfLatestToast() == "没有更多了" }
        // The missing page leaves the list at three rows.
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun aTapOpensTheIntroWithTheBuyStateAndPriceAndRefreshReloads() {
        val main = openMain(server, "13800000000").get()
        val home = main.home()
        val list = home.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the courses") { list.adapter!!.itemCount == 3 }

        list.row(0).performClick()
        opened(main).let {
            assertEquals(KeChengJieShaoActivity::class.java.name, it.component!!.className)
            // The default given to getBooleanExtra is the opposite of the expected value, so the
            // check also proves the extra is present.
            assertEquals(listOf("1", false, "0.00"), listOf(it.getStringExtra("id"), it.getBooleanExtra("shouldBuy", true), it.getStringExtra("money")))
        }
        list.row(2).performClick()
        opened(main).let {
            assertEquals(KeChengJieShaoSingleActivity::class.java.name, it.component!!.className)
            assertEquals(listOf("3", true, "99.00"), listOf(it.getStringExtra("id"), it.getBooleanExtra("shouldBuy", false), it.getStringExtra("money")))
        }

        // once the course is redeemed, pulling down reloads page 1 and the course opens as bought
        post("usecoursecode", """{"code":"KC3-2024-A","course":"3"}""")
        // Scrolling to the top lets the downward drag start a refresh.
        list.row(0)
        pull(home.requireView().findViewById(R.id.smartRefreshLayout), 600f)
        // listM is the fragment's data; its third course must now be marked as bought.
        waitUntil("the reload") { home.listM.size == 3 && home.listM[2].isbuy }
        list.row(2).performClick()
        assertEquals(false, opened(main).getBooleanExtra("shouldBuy", true))
    }

    @Test
    fun lastStudiedCardShowsTheRecordedChapterAndOpensTheCourseThere() {
        val controller = openMain(server, "13800000000")
        val main = controller.get()
        val view = main.home().requireView()
        val card = view.findViewById<View>(R.id.rlKeCheng)
        waitUntil("the courses") { main.home().listM.size == 3 }
        // With no study record the card is hidden.
        assertEquals(View.GONE, card.visibility)
        // Real 50 ms sleeps between idles give the background reply time to arrive, ten times.
        repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() } // the first, empty record has come back

        post("reportstudy", """{"type":"1","id":"1103","content":""}""") // the guide of course 1, chapter 3
        // Pausing and resuming makes the home screen load the record again.
        controller.pause().resume()
        waitUntil("the card") { card.visibility == View.VISIBLE }
        assertEquals("太极入门八式 第3节", "${view.text(R.id.tvNameAAAA)} ${view.text(R.id.tvJieAAAA)}")

        card.performClick()
        val course = follow(main, KeChengMainActivity::class.java)
        assertEquals("1", course.intent.getStringExtra("id"))
        waitUntil("the chapter") { course.findViewById<TextView>(R.id.tvBiaoTi).text.toString() == "第3节  白鹤亮翅" }
        // Chapter 3 is bottom page 2 and lies in the second stage, top index 1.
        assertEquals(2, course.findViewById<ViewPager>(R.id.viewPagerBottom).currentItem)
        assertEquals(1, course.findViewById<ViewPager>(R.id.viewPagerTop).currentItem)
    }
}
