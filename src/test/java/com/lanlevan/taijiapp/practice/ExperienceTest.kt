/*
 * Drives the reflection screen (TiHuiActivity) through Robolectric against a fresh TestServer,
 * checking what it reports and how it shows a finished entry. Each test opens screens through
 * PracticeScreens. It taps views after letting the main looper run, and polls with waitUntil for
 * changes that depend on the network before asserting. The first test submits a rating and text,
 * reads the stored entry back from the server's user record, then reopens the chapter as finished
 * to see it read-only. The second follows the teacher button into the guidance and payment screens
 * and back.
 */
package com.lanlevan.taijiapp.practice

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.PaidWxPay
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.LaoShiFuDaoActivity
import com.lanlevan.taijiapp.activity.PayActivity
import com.lanlevan.taijiapp.activity.kecheng.TiHuiActivity
import com.lanlevan.taijiapp.waitUntil
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 48-50: rating and describing one's own practice, reading it back, teacher guidance. */
@RunWith(RobolectricTestRunner::class)
class ExperienceTest {
    /**
     * A new server per test instance, and JUnit builds one instance per test method, so saved
     * progress never carries over between tests.
     */
    private val server = TestServer.fresh()
    private val phone = "13900000000"
    private val screens = PracticeScreens()

    /**
     * Runs before any test method body, so the token and user record are in place before the first
     * screen is built.
     */
    init {
        Constans.access = server.tokenFor(phone)
        Constans.userInfo = server.user(phone).toString()
    }

    @After
    fun close() {
        screens.close()
    }

    /** TiHuiActivity as a chapter's module 6 opens it. */
    private fun tiHui(chapter: String, finished: Boolean) = screens.open(TiHuiActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TiHuiActivity::class.java).putExtra("position", chapter).putExtra("position_isFinish", finished))

    private fun Activity.view(id: Int) = findViewById<View>(id)

    @Test
    fun theRatingAndTextAreReportedAndShownReadOnlyOnceFinished() {
        val a = tiHui("101", false)
        waitUntil("the detail") { a.bean != null }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(R.id.tvCommit, R.id.tvFinish, R.id.tvLaoShi).map { a.view(it).visibility })
        // The second star is stored as rating "3", as the saved entry below shows.
        a.tap(R.id.tvStarTwo)
        a.findViewById<EditText>(R.id.etReamek).setText("站桩时肩膀放松了")
        a.tap(R.id.tvCommit)
        waitUntil("the report") { a.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // The report lands under progress.experience, keyed by the chapter id.
        val saved = server.user(phone)!!.getAsJsonObject("progress").getAsJsonObject("experience").getAsJsonObject("101")
        assertEquals("""{"star":"3","desc":"站桩时肩膀放松了"}""", saved.toString())

        val done = tiHui("101", true)
        // The saved entry loads after the screen opens, so wait for the text instead of checking
        // at once.
        waitUntil("the saved entry") { done.findViewById<TextView>(R.id.etReamek).text.isNotEmpty() }
        assertEquals("站桩时肩膀放松了", done.findViewById<TextView>(R.id.etReamek).text.toString())
        assertFalse(done.view(R.id.etReamek).isEnabled)
        // Only the star matching the saved rating stays visible.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(R.id.tvStarOne, R.id.tvStarTwo, R.id.tvStarThree).map { done.view(it).visibility })
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.tvCommit, R.id.tvFinish).map { done.view(it).visibility })
        done.tap(R.id.tvFinish)
        assertTrue(done.isFinishing)
    }

    @Test
    @Config(shadows = [PaidWxPay::class])
    fun theTeacherButtonSellsGuidanceUntilItIsBought() {
        val a = tiHui("201", false) // a course with a teacher price
        waitUntil("the teacher button") { a.view(R.id.tvLaoShi).visibility == View.VISIBLE }
        a.tap(R.id.tvLaoShi)
        val buy = shadowOf(a).nextStartedActivity
        assertEquals(LaoShiFuDaoActivity::class.java.name, buy.component!!.className)
        assertEquals(listOf("49.00", "2"), listOf(buy.getStringExtra("position_money"), buy.getStringExtra("position_id")))

        // bought (WeChat Pay completing, as the test's shadow makes it): the button now says to contact the teacher
        val guidance = screens.open(LaoShiFuDaoActivity::class.java, buy)
        guidance.tap(R.id.tvCommit)
        val pay = screens.open(PayActivity::class.java, shadowOf(guidance).nextStartedActivity)
        pay.tap(R.id.tvCommit)
        waitUntil("the payment") { pay.isFinishing }
        // Once bought, the same button opens a dialog instead of starting the purchase screen.
        a.tap(R.id.tvLaoShi)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("请联系老师进行咨询", dialog.findViewById<TextView>(R.id.tvMessageTwo).text.toString())
        assertTrue(guidance.isFinishing)
    }
}
