/*
 * Checks MainActivity's three bottom tabs, opened through openMain. tab() finds a tab's fragment
 * by class, shown() lists which of the three are not hidden, and tap() clicks and then drains the
 * looper so fragment changes apply. Tests cover switching and the selected state, the Mine tab's
 * unread badge reacting to messages being read on the server, and the guide tab's expanding
 * answers.
 */
package com.lanlevan.taijiapp.home

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.fragment.ShouYeFragment
import com.lanlevan.taijiapp.fragment.WoDeFragment
import com.lanlevan.taijiapp.fragment.ZhiNanFragment
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    private val server = TestServer.fresh()

    /**
     * first throws if no fragment of that class is added.
     */
    private fun MainActivity.tab(cls: Class<*>) = supportFragmentManager.fragments.first { cls.isInstance(it) }

    /**
     * The order is fixed as home, guide, mine; the tabs are hidden and shown rather than replaced,
     * so one entry is expected.
     */
    private fun MainActivity.shown() = listOf(ShouYeFragment::class.java, ZhiNanFragment::class.java, WoDeFragment::class.java)
        .filter { !tab(it).isHidden }

    private fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun tabsSwitchBetweenHomeGuideAndMine() {
        val main = openMain(server, "13800000000").get()
        assertEquals(listOf(ShouYeFragment::class.java), main.shown())
        main.tap(R.id.llZhiNan)
        assertEquals(listOf(ZhiNanFragment::class.java), main.shown())
        assertTrue(main.findViewById<View>(R.id.llZhiNan).isSelected)
        main.tap(R.id.llWoDe)
        assertEquals(listOf(WoDeFragment::class.java), main.shown())
        main.tap(R.id.llShouYe)
        assertEquals(listOf(ShouYeFragment::class.java), main.shown())
        // After returning home only the home entry is selected.
        assertEquals(listOf(true, false, false), listOf(R.id.llShouYe, R.id.llZhiNan, R.id.llWoDe).map { main.findViewById<View>(it).isSelected })
    }

    @Test
    fun mineBadgeShowsWhileMessagesAreUnreadAndHidesAtZero() {
        val controller = openMain(server, "13800000000")
        val badge = controller.get().tab(WoDeFragment::class.java).requireView().findViewById<View>(R.id.tvUnRead)
        // The badge turns visible once the unread count has come back from the server.
        waitUntil("the badge") { badge.visibility == View.VISIBLE }

        // the message list marks what it returns as read (two pages of 10)
        for (page in 1..2) {
            // Plain requests with the app's own token; reading the body makes each request
            // complete before the next step.
            val c = URL("${server.baseUrl()}api/app/usermessages/?page=$page").openConnection() as HttpURLConnection
            c.setRequestProperty("Authorization", "JWT ${Constans.access}")
            c.inputStream.readBytes()
        }
        // Pausing and resuming lets the screen ask for the count again.
        controller.pause().resume()
        // At zero the badge becomes INVISIBLE, not GONE.
        waitUntil("the badge to hide") { badge.visibility == View.INVISIBLE }
    }

    @Test
    fun guideTabShowsTheQuestionsAndATapOpensAndClosesTheAnswer() {
        val main = openMain(server, "13800000000").get()
        main.tap(R.id.llZhiNan)
        val list = main.tab(ZhiNanFragment::class.java).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The guide list has four questions.
        waitUntil("the questions") { list.adapter!!.itemCount == 4 }
        // Draining the looper lays out the rows so the holder lookup below is not null.
        ShadowLooper.idleMainLooper()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val web = row.findViewById<WebView>(R.id.webView)
        val arrow = row.findViewById<ImageView>(R.id.ivRight)
        assertEquals("如何解锁下一个学习模块？", row.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(View.GONE, web.visibility)
        // The answer's HTML is already loaded while it is hidden.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<p>完成当前模块的学习任务后，下一个模块会自动解锁。</p>"))

        // Each tap on the title flips the answer's visibility and swaps the arrow icon.
        row.findViewById<View>(R.id.llTitle).performClick()
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(R.mipmap.icon_shang, shadowOf(arrow.drawable).createdFromResId)
        row.findViewById<View>(R.id.llTitle).performClick()
        assertEquals(View.GONE, web.visibility)
        assertEquals(R.mipmap.icon_xia, shadowOf(arrow.drawable).createdFromResId)
    }
}
