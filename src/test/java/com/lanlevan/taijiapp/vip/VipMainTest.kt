/*
 * Covers VipMainActivity and the screens it opens, against TestServer. vipMain logs an account in
 * and reaches the plans the way a user would: through MainActivity's Mine tab, waiting until the
 * prices have loaded. Tests then check the plan texts, the commit button for each VIP state, the
 * agreement page, and the extras passed to PayActivity for the own-plan and gift-plan paths.
 * toastText reads toasts that ShadowToast cannot return as plain text.
 */
package com.lanlevan.taijiapp.vip

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.PayActivity
import com.lanlevan.taijiapp.activity.YuYanActivity
import com.lanlevan.taijiapp.activity.vip.BuyVipForOtherActivity
import com.lanlevan.taijiapp.activity.vip.VipMainActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VipMainTest {
    private val server = TestServer.fresh()

    /** VipMain as the Mine tab's 开通VIP opens it. */
    private fun vipMain(phone: String): VipMainActivity {
        // The token and cached user JSON must be set before MainActivity is built, since the Mine
        // tab reads them when it loads.
        Constans.access = server.tokenFor(phone)
        Constans.userInfo = server.user(phone).toString()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.llWoDe).performClick()
        waitUntil("the Mine tab") { main.findViewById<View>(R.id.tvKaiTongVip)?.isShown == true }
        main.findViewById<View>(R.id.tvKaiTongVip).performClick()
        val a = follow(main, VipMainActivity::class.java)
        // The plans come from the server, so the test waits until the short-term price has text
        // before returning the screen.
        waitUntil("the plans") { a.findViewById<TextView>(R.id.tvVipDuanQiMoney).text.isNotEmpty() }
        return a
    }

    /** The latest toast's text; blankj's ToastUtils shows it in a view of its own. */
    private fun toastText(): String? {
        // A toast posted to the main looper is not recorded until the looper runs, so it is idled
        // first.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.getTextOfLatestToast()?.let { return it.toString() }
        // Searches depth-first and returns the text of the first TextView found; any other view
        // gives null.
        fun find(v: View?): String? = when (v) {
            is TextView -> v.text.toString()
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(ShadowToast.getLatestToast()?.view)
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun plansNeedTheAgreementThenOpenPaymentType1() {
        val a = vipMain("13800000000")
        assertEquals("365天VIP会员", text(a, R.id.tvVipDuanQiName))
        assertEquals("199.00", text(a, R.id.tvVipDuanQiMoney))
        assertEquals("永久VIP会员", text(a, R.id.tvVipYongJiuName))
        assertEquals("599.00", text(a, R.id.tvVipYongJiuMoney))
        assertEquals("立即开通", text(a, R.id.tvCommit))

        a.findViewById<View>(R.id.tvCommit).performClick()
        // Without the agreement ticked, commit shows this toast and starts no activity.
        assertEquals("请勾选并阅读会员协议", toastText())
        assertNull(shadowOf(a).nextStartedActivity)

        a.findViewById<CheckBox>(R.id.btn_check).performClick()
        a.findViewById<View>(R.id.llVipYongJiu).performClick()
        a.findViewById<View>(R.id.llALiPay).performClick()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS) // clickDelay drops a second tap within 500 ms
        a.findViewById<View>(R.id.tvCommit).performClick()
        val pay = shadowOf(a).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        // The permanent plan paid by Alipay gives type "1", paytype "1", its price "599.00" and
        // plan id "2". The 365-day plan uses id "1".
        assertEquals(listOf("1", "1", "599.00", "2"),
            listOf("position_type", "position_paytype", "position_money", "position_id").map { pay.getStringExtra(it) })
    }

    @Test
    fun buttonFollowsTheVipState() {
        assertEquals("立即续费", text(vipMain("13900000000"), R.id.tvCommit))
        // The VIP account sees the renewal text, and the third account's commit button is hidden
        // with GONE.
        assertEquals(View.GONE, vipMain("13700000000").findViewById<View>(R.id.tvCommit).visibility)
    }

    @Test
    fun memberAgreementShowsTheServersPage() {
        val a = vipMain("13800000000")
        a.findViewById<View>(R.id.tv_protocol).performClick()
        val page = follow(a, YuYanActivity::class.java)
        val web = page.findViewById<WebView>(R.id.webView)
        waitUntil("the agreement") { shadowOf(web).lastLoadDataWithBaseURL != null }
        // The agreement page shows the server's vipdesc setting in its WebView, under the title
        // "会员协议".
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains(TestServer.seed("settings", "vipdesc")))
        assertEquals("会员协议", text(page, R.id.tv_title_title))
    }

    @Test
    fun giftVipOpensPaymentType2WithoutAgreement() {
        val a = vipMain("13900000000")
        a.findViewById<View>(R.id.llBuyForOther).performClick()
        val gift = follow(a, BuyVipForOtherActivity::class.java)
        waitUntil("the plans") { text(gift, R.id.tvVipDuanQiMoney).isNotEmpty() }
        assertEquals("太极会员", text(gift, R.id.tvUserName))
        assertEquals("365天VIP会员", text(gift, R.id.tvVipDuanQiName))
        assertEquals("永久VIP会员", text(gift, R.id.tvVipYongJiuName))

        // The gift screen needs no ticked agreement. With the defaults, the 365-day plan and
        // WeChat, it passes type "2", paytype "2", "199.00" and id "1".
        gift.findViewById<View>(R.id.tvCommit).performClick()
        val pay = shadowOf(gift).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        assertEquals(listOf("2", "2", "199.00", "1"),
            listOf("position_type", "position_paytype", "position_money", "position_id").map { pay.getStringExtra(it) })
    }
}
