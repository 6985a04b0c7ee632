/*
 * Drives the course-intro screens under Robolectric, each test against its own stub server.
 * intro() puts the server's token for the test phone into Constans.access and starts the chosen
 * activity with the id, shouldBuy and money extras. It returns only once the WebView has received
 * HTML. Tests then check that HTML, the banner's pager and the intents the screen starts. They
 * press start through tapCommit and follow the buy dialog into PayActivity, or the redeem dialog
 * through the server, checking the user's course list stored on the server.
 */
package com.lanlevan.taijiapp.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.PayActivity
import com.lanlevan.taijiapp.activity.kecheng.KeChengJieShaoActivity
import com.lanlevan.taijiapp.activity.kecheng.KeChengMainActivity
import com.lanlevan.taijiapp.ui2.KeChengJieShaoSingleActivity
import com.lanlevan.taijiapp.view.DialogSingleShow
import com.lanlevan.taijiapp.view.DialogVerify
import com.lanlevan.taijiapp.waitUntil
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class KeChengJieShaoTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server from
     * here.
     */
    private val server = TestServer.fresh()
    private val phone = "13800000000"

    /** The intro as the home list opens it. */
    private fun <T : Activity> intro(cls: Class<T>, id: String, shouldBuy: Boolean, money: String): T {
        // Set before setup() runs the activity's lifecycle, so whatever the screen loads from then
        // on is loaded as this user.
        Constans.access = server.tokenFor(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
            .putExtra("id", id).putExtra("shouldBuy", shouldBuy).putExtra("money", money)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.webView)
        // The WebView shadow records the last loadDataWithBaseURL call, which stays null until the
        // screen has put its description in.
        waitUntil("the description") { shadowOf(web).lastLoadDataWithBaseURL != null }
        return activity
    }

    /**
     * Reads that recorded call's data; this is only non-null after intro() has returned.
     */
    private fun html(a: Activity) = shadowOf(a.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data

    private fun tapCommit(a: Activity) {
        // Moves the main looper's clock 600 ms forward first, so timed work queued in that window
        // has run before the click lands.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        a.findViewById<View>(R.id.tvCommit).performClick()
    }

    /** The latest toast's text; blankj's ToastUtils shows it in a view of its own. */
    private fun toastText(): String? {
        // Returns the shadow's text when it is non-empty; otherwise the text is looked up in the
        // toast's own view.
        ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }?.let { return it.toString() }
        // Depth-first, in child order: the first TextView found wins. A group holding an image and
        // then a TextView yields that TextView's text, and a view tree with no TextView yields
        // null.
        fun find(v: View?): String? = when (v) {
            is TextView -> v.text.toString()
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(ShadowToast.getLatestToast()?.view)
    }

    private fun started(a: Activity): Intent? {
        var next: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so each poll keeps its
        // result in next instead of asking twice.
        waitUntil("the next screen") { next = shadowOf(a).nextStartedActivity; next != null }
        return next
    }

    @Test
    fun introShowsTheImagesAndDescriptionAndStartOpensTheChapters() {
        val a = intro(KeChengJieShaoActivity::class.java, "1", false, "0.00")
        assertEquals("课程介绍", a.findViewById<TextView>(R.id.tv_title_title).text.toString())
        assertTrue(html(a).contains("<h3>太极入门八式</h3>"))
        // The banner's first child is taken as its ViewPager; the count of 2 is one page per
        // course image.
        val pager = a.findViewById<Banner>(R.id.banner).getChildAt(0) as ViewPager
        assertEquals(2, pager.adapter!!.count)
        // The banner must still be on page 0 after 29 s of looper time and must have turned to
        // page 1 by 30 s.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
        assertEquals(0, pager.currentItem)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, pager.currentItem)

        tapCommit(a)
        val next = started(a)!!
        assertEquals(KeChengMainActivity::class.java.name, next.component!!.className)
        assertEquals("1", next.getStringExtra("id"))
        // Starting the chapters also finishes the intro.
        assertTrue(a.isFinishing)
    }

    @Test
    fun singlePaidCourseNotBoughtOffersBuyingAtItsPrice() {
        // A course that has not been bought: shouldBuy is true and it has a price.
        val a = intro(KeChengJieShaoSingleActivity::class.java, "3", true, "99.00")
        assertTrue(html(a).contains("<h3>陈式太极拳精要</h3>"))
        tapCommit(a)
        // With shouldBuy set, start shows the buy dialog instead of opening the chapters.
        val dialog = ShadowDialog.getLatestDialog() as DialogSingleShow
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_buy).performClick()
        assertFalse(dialog.isShowing)
        val pay = started(a)!!
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        // The four PayActivity extras are read by their key constants; money and id are the ones
        // the intro was opened with.
        assertEquals(listOf("4", "2", "99.00", "3"), listOf(PayActivity.POSOTION_type, PayActivity.POSOTION_paytype,
            PayActivity.POSOTION_money, PayActivity.POSOTION_id).map { pay.getStringExtra(it) })
        // The intro stays open while payment is under way.
        assertFalse(a.isFinishing)
    }

    @Test
    fun aRedeemCodeIsCheckedByTheServerAndARightOneOpensTheChapters() {
        val a = intro(KeChengJieShaoSingleActivity::class.java, "3", true, "99.00")
        // The dialog is reopened from start each time, because a submitted code closes the verify
        // dialog.
        fun verify(): DialogVerify {
            tapCommit(a)
            (ShadowDialog.getLatestDialog() as DialogSingleShow).findViewById<View>(R.id.btn_dh).performClick()
            return ShadowDialog.getLatestDialog() as DialogVerify
        }
        fun DialogVerify.commit(code: String) {
            findViewById<EditText>(R.id.input).setText(code)
            findViewById<View>(R.id.btn_commit).performClick()
        }

        val dialog = verify()
        assertEquals("输入课程兑换码", dialog.findViewById<TextView>(R.id.title).text.toString())
        // An empty code only raises a toast and leaves the dialog open.
        dialog.commit("")
        assertEquals("请输入课程兑换码", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        // A non-empty code closes the dialog before the server has answered.
        dialog.commit("KC3-WRONG")
        assertFalse(dialog.isShowing)
        // This answer may come in a custom toast view, so toastText() is used rather than the
        // shadow's plain text.
        waitUntil("the server's answer") { toastText() == "兑换码无效" }
        assertNull(shadowOf(a).nextStartedActivity)
        // A wrong code must leave the server's course list for this user empty.
        assertEquals(0, server.user(phone)!!.getAsJsonArray("courses").size())

        verify().commit("KC3-2024-A")
        val next = started(a)!!
        assertEquals(KeChengMainActivity::class.java.name, next.component!!.className)
        assertEquals("3", next.getStringExtra("id"))
        assertTrue(a.isFinishing)
        // The accepted code records course "3" as the first entry of this user's courses on the
        // server.
        assertEquals("3", server.user(phone)!!.getAsJsonArray("courses")[0].asString)
    }
}
