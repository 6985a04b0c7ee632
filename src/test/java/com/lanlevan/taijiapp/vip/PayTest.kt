/*
 * Covers the payment screens against TestServer. login stores the account's token and cached user
 * JSON in Constans, and the screens read both from there. Each test builds LaoShiFuDaoActivity or
 * PayActivity with the extras that other screens would pass. It then checks the intent handed to
 * PayActivity, or what the server recorded after an attempt: the orders, their paytype and status,
 * and the viptype. The last test swaps in PaidWxPay so that a WeChat payment completes, then
 * checks which open screens finish.
 */
package com.lanlevan.taijiapp.vip

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.PaidWxPay
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.LaoShiFuDaoActivity
import com.lanlevan.taijiapp.activity.PayActivity
import com.lanlevan.taijiapp.activity.vip.BuyVipForOtherActivity
import com.lanlevan.taijiapp.activity.vip.VipMainActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PayTest {
    private val server = TestServer.fresh()

    /**
     * Both values are needed: the token authorizes requests, and userInfo is what screens show as
     * the user name.
     */
    private fun login(phone: String) {
        Constans.access = server.tokenFor(phone)
        Constans.userInfo = server.user(phone).toString()
    }

    /**
     * Reads the four payment extras in a fixed order (type, paytype, money, id), so they can be
     * compared against a list such as ["3","1","49.00","2"].
     */
    private fun extras(i: Intent) = listOf("position_type", "position_paytype", "position_money", "position_id").map { i.getStringExtra(it) }

    /** A tap half a second after the last one (clickDelay drops taps closer than 500 ms). */
    private fun View.tap() {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        performClick()
    }

    /** As TiHui and BiDui open it: the course's teacher price and the course id. */
    private fun teacher(money: String, id: String) = Robolectric.buildActivity(LaoShiFuDaoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LaoShiFuDaoActivity::class.java).putExtra("position_money", money).putExtra("position_id", id)).setup().get()

    @Test
    fun teacherGuidanceShowsTheUserAndPriceAndOpensPaymentType3() {
        login("13900000000")
        val a = teacher("49.00", "2")
        assertEquals("太极会员", a.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals("¥49.00  购买", a.findViewById<TextView>(R.id.tvCommit).text.toString())
        // WeChat is preselected. Tapping Alipay changes position_paytype to "1", which is why the
        // extras below carry "1" rather than "2".
        assertTrue(a.findViewById<View>(R.id.llWeiXinPay).isSelected)
        a.findViewById<View>(R.id.llALiPay).performClick()
        a.findViewById<View>(R.id.tvCommit).performClick()
        val pay = shadowOf(a).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        // Teacher guidance passes position_type "3" and forwards the price and course id
        // unchanged.
        assertEquals(listOf("3", "1", "49.00", "2"), extras(pay))
    }

    @Test
    fun paymentShowsPriceAndNoticeAndNeverCompletes() {
        login("13800000000")
        val pay = Robolectric.buildActivity(PayActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra("position_type", "1").putExtra("position_paytype", "2").putExtra("position_money", "199.00").putExtra("position_id", "1")).setup().get()
        assertEquals("¥199.00", pay.findViewById<TextView>(R.id.tvMoney).text.toString())
        val web = pay.findViewById<WebView>(R.id.webView)
        // The notice is loaded asynchronously through loadDataWithBaseURL, so the test waits until
        // the WebView has received data.
        waitUntil("the payment notice") { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains(TestServer.seed("settings", "paycoursedesc")))

        // WeChat answers an error, Alipay a cancel: the order stays unpaid and the screen open
        pay.findViewById<View>(R.id.tvCommit).performClick()
        // The first attempt uses the preselected WeChat, whose error reply shows "支付失败".
        waitUntil("the WeChat answer") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        pay.findViewById<View>(R.id.llALiPay).performClick()
        // This commit follows the first one within 500 ms, so tap() first advances the clock past
        // clickDelay.
        pay.findViewById<View>(R.id.tvCommit).tap()
        waitUntil("the Alipay answer") { ShadowToast.getTextOfLatestToast() == "取消支付" }
        assertFalse(pay.isFinishing)
        val user = server.user("13800000000")!!
        // Each attempt leaves an order on the server, in order: paytype "2" for the WeChat
        // attempt, then "1" for Alipay. Both stay unpaid, and the account keeps viptype "1".
        assertEquals(listOf("2", "1"), user["orders"].asJsonArray.map { it.asJsonObject["paytype"].asString })
        assertTrue(user["orders"].asJsonArray.all { it.asJsonObject["status"].asString == "unpaid" })
        assertEquals("1", user["viptype"].asString)
    }

    @Test
    fun anOrderTheServerRefusesShowsItsMsgAndNothingIsPaid() {
        login("13800000000")
        val pay = Robolectric.buildActivity(PayActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra("position_type", "3").putExtra("position_paytype", "2").putExtra("position_money", "0.0").putExtra("position_id", "1")).setup().get()
        pay.findViewById<View>(R.id.tvCommit).performClick()
        waitUntil("the server's answer") { ShadowToast.getTextOfLatestToast() == "该课程暂无老师辅导" }
        assertFalse(pay.isFinishing)
        assertEquals(0, server.user("13800000000")!!["orders"].asJsonArray.size())
    }

    @Test
    @Config(shadows = [PaidWxPay::class])
    fun aCompletedPaymentClosesTheScreensWaitingForItsType() {
        login("13800000000")
        // The gift and teacher screens are created before the payment so that both are open when
        // it completes. Afterwards VipMain and the teacher screen finish, while the gift screen
        // stays open.
        val gift = Robolectric.buildActivity(BuyVipForOtherActivity::class.java).setup().get()
        val teacher = teacher("49.00", "2")
        val main = Robolectric.buildActivity(VipMainActivity::class.java).setup().get()
        waitUntil("the plans") { main.findViewById<TextView>(R.id.tvCommit).text == "立即开通" }
        // The agreement checkbox must be ticked, or VipMain's commit starts no payment.
        main.findViewById<View>(R.id.btn_check).performClick()
        main.findViewById<View>(R.id.tvCommit).performClick()
        val pay = follow(main, PayActivity::class.java)
        pay.findViewById<View>(R.id.tvCommit).performClick()
        waitUntil("the payment") { pay.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertTrue(main.isFinishing)
        assertTrue(teacher.isFinishing)
        assertFalse(gift.isFinishing)
    }
}
