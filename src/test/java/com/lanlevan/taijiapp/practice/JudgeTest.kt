/*
 * Exercises the true/false question screen (PanDuanActivity) for chapter "101", opened either from
 * a course (comeFrom "") or from the study records ("xuexi"). open keeps a single live controller,
 * closing the previous one first, and waits until the three question fragments exist. page lays
 * out the window so the view of the pager's current fragment can be read. Taps idle the main
 * looper first so posted page changes settle. The first test answers every page and checks the
 * report stored under progress.answers; the second checks that a review shows the saved choices
 * and that answering again from the course sends nothing.
 */
package com.lanlevan.taijiapp.practice

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.kecheng.PanDuanActivity
import com.lanlevan.taijiapp.waitUntil
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Jobs 45-47: true/false picture questions, their report and their review. */
@RunWith(RobolectricTestRunner::class)
class JudgeTest {
    private val server = TestServer.fresh()
    private val phone = "13900000000"
    /**
     * Held so close can tear the screen down; only the latest one opened is kept.
     */
    private var opened: ActivityController<PanDuanActivity>? = null

    init {
        Constans.access = server.tokenFor(phone)
    }

    @After
    fun close() {
        // Any exception from the teardown is swallowed, since close also runs from open and may
        // reach a screen already torn down.
        runCatching { opened?.pause()?.stop()?.destroy() }
    }

    /** PanDuanActivity as a chapter's module 3 opens it (comeFrom "" from a course, "xuexi" from the study records). */
    private fun open(come: String): PanDuanActivity {
        close()
        val i = Intent(RuntimeEnvironment.getApplication(), PanDuanActivity::class.java).putExtra("position", "101").putExtra("position_come", come)
        return Robolectric.buildActivity(PanDuanActivity::class.java, i).also { opened = it }.setup().get()
            .also { a -> waitUntil("3 questions") { a.fragments.size == 3 } }
    }

    /** The page on screen (laid out as the device draws it). */
    private fun PanDuanActivity.page(): View {
        val d = window.decorView
        // Measures and lays out the whole window at a fixed 1080x1920 size so the pager's pages
        // get real bounds before they are read.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        d.layout(0, 0, 1080, 1920)
        idle(600)
        // The fragment shown is the one at the pager's current item, so this follows Next and
        // Previous taps.
        return fragments[findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem].requireView()
    }

    private fun View.tap(id: Int) {
        idle(600)
        findViewById<View>(id).performClick()
    }

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun View.verdict() = findViewById<TextView>(R.id.tvDaAn).text.toString()

    private fun answers() = server.user(phone)!!.getAsJsonObject("progress").getAsJsonObject("answers")?.getAsJsonObject("101")

    @Test
    fun answeringEveryPageShowsTheVerdictAndReportsTheAnswers() {
        val a = open("")
        var p = a.page()
        assertEquals(listOf(false, true, false), listOf(p.shown(R.id.tvShang), p.shown(R.id.tvXia), p.shown(R.id.tvFinish)))
        // Next before choosing is refused with a toast and the page stays.
        p.tap(R.id.tvXia)
        assertEquals("请答完本题！", ShadowToast.getTextOfLatestToast())
        p.tap(R.id.llDui) // question 1: the right answer is 对
        assertEquals("你的答案: 正确，很棒噢！", p.verdict())
        assertTrue(p.shown(R.id.llDaAn))
        // After a choice the other option is hidden, leaving only the chosen one.
        assertEquals(View.INVISIBLE, p.findViewById<View>(R.id.llCuo).visibility)
        p.tap(R.id.tvXia)

        p = a.page()
        assertEquals(listOf(true, true, false), listOf(p.shown(R.id.tvShang), p.shown(R.id.tvXia), p.shown(R.id.tvFinish)))
        p.tap(R.id.llDui) // question 2: the right answer is 错
        assertEquals("你的答案: 错误，还需努力噢！", p.verdict())
        p.tap(R.id.tvXia)

        p = a.page()
        assertEquals(listOf(true, false, true), listOf(p.shown(R.id.tvShang), p.shown(R.id.tvXia), p.shown(R.id.tvFinish)))
        p.tap(R.id.tvFinish)
        assertEquals("请答完本题！", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        p.tap(R.id.llCuo) // question 3: the right answer is 对
        assertEquals("你的答案: 错误，还需努力噢！", p.verdict())
        p.tap(R.id.tvFinish)
        waitUntil("the report") { a.isFinishing }
        assertEquals("判断对错完毕", ShadowToast.getTextOfLatestToast())
        // Each value records the option chosen, not its correctness: 对 gives "1" and 错 gives "0",
        // so question 2 saves "1" though its verdict is wrong.
        assertEquals("""{"31011":"1","31012":"1","31013":"0"}""", answers().toString())
    }

    @Test
    fun finishedAnswersAreShownFromTheStudyRecordsAndNotReportedAgain() {
        var a = open("")
        for (i in 0..2) a.page().run { tap(R.id.llCuo); tap(if (i < 2) R.id.tvXia else R.id.tvFinish) }
        waitUntil("the report") { a.isFinishing }

        // from the study records: the saved choice and its verdict, no buttons to answer again
        a = open("xuexi")
        var p = a.page()
        // The review marks the saved choice (错, from the first pass) as selected.
        assertTrue(p.findViewById<View>(R.id.llCuo).isSelected)
        assertEquals(View.INVISIBLE, p.findViewById<View>(R.id.llDui).visibility)
        assertEquals("你的答案: 错误，还需努力噢！", p.verdict())
        p.tap(R.id.tvXia)
        assertEquals("你的答案: 正确，很棒噢！", a.page().verdict())
        a.page().tap(R.id.tvXia)
        a.page().tap(R.id.tvFinish)
        assertTrue(a.isFinishing)

        // from the course again: the new choices only close the screen, the saved answers stay
        ShadowToast.reset()
        a = open("")
        for (i in 0..2) a.page().run { tap(R.id.llDui); tap(if (i < 2) R.id.tvXia else R.id.tvFinish) }
        assertTrue(a.isFinishing)
        idle(500)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // Still the first pass's choices, all 错, so the second pass was not reported.
        assertEquals("""{"31011":"0","31012":"0","31013":"0"}""", answers().toString())
    }
}
