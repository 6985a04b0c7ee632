/*
 * Drives the password login screen against a fresh test server, with every screen reached by taps
 * from a real activity rather than started on its own. The helpers pass control along: passScreen
 * opens the screen from the login hub, agreement opens an agreement page from it, and leave
 * returns that page's result to the screen that started it. The tests cover consent handed between
 * screens, a successful login and what it stores in Constans, the order of the form's checks, and
 * the links to the WeChat, SMS, reset and register screens.
 */
package com.lanlevan.taijiapp.account

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.YuYanActivity
import com.lanlevan.taijiapp.activity.user.BindPhoneActivity
import com.lanlevan.taijiapp.activity.user.ForgetPassActivity
import com.lanlevan.taijiapp.activity.user.LoginActivity
import com.lanlevan.taijiapp.activity.user.LoginByPassActivity
import com.lanlevan.taijiapp.activity.user.LoginByPhoneActivity
import com.lanlevan.taijiapp.activity.user.RegisterActivity
import com.lanlevan.taijiapp.activity.user.SelectOneActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PassLoginTest {
    private val server = TestServer.fresh()

    @Before
    fun setUp() = dropOldScreens()

    /** The password screen, reached from the login hub. */
    private fun passScreen(): LoginByPassActivity {
        // The hub's llLoginByPhone entry is the one that leads to the password screen, as the
        // follow call below expects.
        val hub = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        hub.findViewById<View>(R.id.llLoginByPhone).performClick()
        return follow(hub, LoginByPassActivity::class.java)
    }

    /** Opens the agreement page from [link] as the screen does, and returns the page. */
    private fun agreement(screen: Activity, link: Int, key: String, title: String): YuYanActivity {
        // The screen starts the page for a result, so the intent is peeked from the for-result
        // queue; a peek leaves it there for leave to take later.
        tap(screen.findViewById(link))
        val started = shadowOf(screen).peekNextStartedActivityForResult().intent
        assertEquals(key, started.getStringExtra("position_key"))
        assertEquals(title, started.getStringExtra("position_title"))
        // The page is built from the very intent the screen sent, so it sees the same key and
        // title extras a real launch would.
        val page = Robolectric.buildActivity(YuYanActivity::class.java, started).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)
        // The WebView content arrives asynchronously, so the check waits for the first
        // loadDataWithBaseURL before it compares the body with the server's seeded setting for the
        // key.
        waitUntil("the $key page") { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains(TestServer.seed("settings", key)))
        return page
    }

    /** Leaves the privacy page with Back, handing its consent back to [screen]. */
    private fun leave(page: YuYanActivity, screen: Activity) {
        // Back is sent as a key event because the page sets its result in its key handling; a
        // plain finish would bypass that.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The for-result intent is taken here rather than peeked, so the next agreement call peeks
        // the following start and not this one.
        val sent = shadowOf(screen).nextStartedActivityForResult.intent
        shadowOf(screen).receiveResult(sent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }

    @Test
    fun consentToggleAndAgreementPages() {
        val screen = passScreen()
        val consent = screen.findViewById<View>(R.id.tvTongYi)
        tap(consent)
        assertTrue(consent.isSelected)
        tap(consent)
        assertFalse(consent.isSelected)

        // the privacy page hands its own consent back
        val privacy = agreement(screen, R.id.tvXieYi, "yinsixieyi", "隐私协议")
        assertEquals(View.VISIBLE, privacy.findViewById<View>(R.id.tvTongYi).visibility)
        tap(privacy.findViewById(R.id.tvTongYi))
        leave(privacy, screen)
        // The page's consent overrides the screen's own toggle: accepting on the page selects it
        // on the screen.
        assertTrue(consent.isSelected)
        // A fresh privacy page left without a tap clears the consent again, so the result works in
        // both directions.
        leave(agreement(screen, R.id.tvXieYi, "yinsixieyi", "隐私协议"), screen)
        assertFalse(consent.isSelected)

        // the user agreement has no consent of its own
        val rules = agreement(screen, R.id.tvXieYiOfUser, "userrule", "用户协议")
        assertEquals(View.GONE, rules.findViewById<View>(R.id.tvTongYi).visibility)
    }

    @Test
    fun phoneAndPasswordLogIn() {
        val screen = passScreen()
        tap(screen.findViewById(R.id.tvTongYi))
        screen.type(R.id.etPhone, "13800000000")
        screen.type(R.id.etPass, "123456")
        // The consent is ticked first, because otherwise the login stops at the consent check (see
        // loginChecksInTheirOrder).
        tap(screen.findViewById(R.id.tvLogin))

        // not yet through the questionnaire: it comes first
        assertEquals(SelectOneActivity::class.java.name, nextScreen(screen))
        assertTrue(screen.isFinishing)
        // The seeded account for 13800000000 has user id 1. Its profile is stored as raw JSON, so
        // the nickname is checked as a substring.
        assertEquals("1", Constans.userId)
        assertEquals("1", Constans.userVipType)
        assertEquals("2024-01-15 10:00:00", Constans.registerdate)
        assertTrue(Constans.userInfo!!.contains("\"nickname\":\"太极新人\""))
        assertTrue(Constans.isLogin())
        // the request log holds neither the password nor the token sent back
        val log = ShadowLog.getLogsForTag("HttpLogInfo").map { it.msg }
        assertTrue(log.isNotEmpty())
        // The joined log is the failure message, so a leak shows the offending line. The token is
        // read after login, when Constans.access holds the value the server returned.
        assertTrue(log.joinToString("\n"), log.none { "123456" in it || Constans.access!! in it })
    }

    @Test
    fun loginChecksInTheirOrder() {
        val screen = passScreen()
        val login = screen.findViewById<View>(R.id.tvLogin)
        screen.type(R.id.etPhone, "13800000000")
        screen.type(R.id.etPass, "123456")
        // Each message is paired with the input change that gets past it, and that change sets up
        // the next failure. For example, the consent tap also clears the phone, so the next press
        // stops at the empty phone.
        checksInOrder(
            login,
            "请阅读并同意隐私协议" to { tap(screen.findViewById(R.id.tvTongYi)); screen.type(R.id.etPhone, "") },
            "请输入手机号！" to { screen.type(R.id.etPhone, "12800000000") },
            "请输入正确格式的手机号！" to { screen.type(R.id.etPhone, "13800000000"); screen.type(R.id.etPass, "") },
            "请输入密码！" to { screen.type(R.id.etPass, "654321") },
            "账号或密码错误" to {})
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(Constans.isLogin())
    }

    @Test
    fun weChatLoginAndTheOtherScreens() {
        val screen = passScreen()
        tap(screen.findViewById(R.id.tvLoginByWeiXin))
        toastSays("请阅读并同意隐私协议")

        tap(screen.findViewById(R.id.tvTongYi))
        tap(screen.findViewById(R.id.tvLoginByWeiXin))
        // A WeChat code with no bound phone leads to the bind screen. The extra carries the openid
        // the server built from the code, CODE1 becoming wx_CODE1.
        weChatAnswers("CODE1", "login1")
        assertEquals(BindPhoneActivity::class.java.name, nextScreen(screen))
        assertEquals("wx_CODE1", shadowOf(screen).nextStartedActivity.getStringExtra("position"))

        // All three links are tapped on the same password screen, so each follow checks a separate
        // start from that screen.
        tap(screen.findViewById(R.id.tvLoginByPhone))
        follow(screen, LoginByPhoneActivity::class.java)
        tap(screen.findViewById(R.id.tvForgetPass))
        follow(screen, ForgetPassActivity::class.java)
        tap(screen.findViewById(R.id.tvGoRegister))
        follow(screen, RegisterActivity::class.java)
    }
}
