/*
 * Tests SMS-code login, reached from the password login screen, against a fresh test server. The
 * first test covers the code button's checks and its 60-second countdown. The second logs in with
 * the code the server stored for the phone under the login purpose, after a wrong code is refused.
 * The third covers WeChat login, the agreement links and the links to the other account screens.
 */
package com.lanlevan.taijiapp.account

import android.view.View
import android.widget.TextView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.YuYanActivity
import com.lanlevan.taijiapp.activity.user.ForgetPassActivity
import com.lanlevan.taijiapp.activity.user.LoginByPassActivity
import com.lanlevan.taijiapp.activity.user.LoginByPhoneActivity
import com.lanlevan.taijiapp.activity.user.RegisterActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {
    private val server = TestServer.fresh()

    @Before
    fun setUp() = dropOldScreens()

    /** The SMS screen, reached from password login. */
    private fun smsScreen(): LoginByPhoneActivity {
        val pass = Robolectric.buildActivity(LoginByPassActivity::class.java).setup().get()
        tap(pass.findViewById(R.id.tvLoginByPhone))
        return follow(pass, LoginByPhoneActivity::class.java)
    }

    @Test
    fun theCodeIsSentAndTheCountdownRunsOnlyWhenTheServerSentIt() {
        val screen = smsScreen()
        val code = screen.findViewById<TextView>(R.id.tvCode)
        // The code button checks the phone locally first. 1380000000 has ten digits, so it fails
        // the format check, and then the server refuses the unregistered 13600000000.
        checksInOrder(
            code,
            "请输入手机号！" to { screen.type(R.id.etPhone, "1380000000") },
            "请输入正确格式的手机号！" to { screen.type(R.id.etPhone, "13600000000") },
            "该手机号未注册，请先注册" to {}) // no account: the server refuses and the button stays as it was
        assertEquals("获取验证码", code.text.toString())

        screen.type(R.id.etPhone, "13800000000")
        tap(code)
        // The countdown starts only after the server has sent the code.
        waitUntil("the countdown") { code.text.toString() == "60s" }
        assertFalse(code.isClickable)
        assertEquals(6, server.smsCode("13800000000", "login")!!.length)
        // Moving the main looper's clock on by the full 60 seconds ends the countdown and restores
        // the label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals("获取验证码", code.text.toString())
    }

    @Test
    fun theServersCodeLogsInAndAWrongOneIsRefused() {
        val screen = smsScreen()
        val login = screen.findViewById<View>(R.id.tvLogin)
        // 13900000000 is the seeded account whose login below gives user id 2.
        screen.type(R.id.etPhone, "13900000000")
        tap(screen.findViewById(R.id.tvCode))
        waitUntil("the code") { server.smsCode("13900000000", "login") != null }

        val right = server.smsCode("13900000000", "login")!!
        checksInOrder(
            login,
            "请阅读并同意隐私协议" to { tap(screen.findViewById(R.id.tvTongYi)) },
            "请输入短信验证码！" to { screen.type(R.id.etCode, if (right == "000000") "111111" else "000000") },
            "验证码错误" to {})
        assertNull(shadowOf(screen).nextStartedActivity)

        screen.type(R.id.etCode, right)
        tap(login)
        assertEquals(MainActivity::class.java.name, nextScreen(screen))
        assertEquals("2", Constans.userId)
        assertEquals("2", Constans.userVipType)
    }

    @Test
    fun weChatLoginAgreementsAndTheOtherScreens() {
        val screen = smsScreen()
        tap(screen.findViewById(R.id.tvLoginByWeiXin))
        toastSays("请阅读并同意隐私协议")
        tap(screen.findViewById(R.id.tvTongYi))
        tap(screen.findViewById(R.id.tvLoginByWeiXin))
        // The code seedwx already belongs to a seeded account, so the login goes straight to Main
        // with no bind screen.
        weChatAnswers("seedwx", "login2")
        assertEquals(MainActivity::class.java.name, nextScreen(screen))
        // Takes the Main start off the queue so the taps below see their own starts.
        shadowOf(screen).nextStartedActivity

        // The agreement links start pages for a result, so they are read from the for-result
        // queue, not the plain one.
        tap(screen.findViewById(R.id.tvXieYi))
        val privacy = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(YuYanActivity::class.java.name, privacy.component!!.className)
        assertEquals("yinsixieyi", privacy.getStringExtra("position_key"))
        tap(screen.findViewById(R.id.tvXieYiOfUser))
        assertEquals("userrule", shadowOf(screen).nextStartedActivityForResult.intent.getStringExtra("position_key"))

        tap(screen.findViewById(R.id.tvLoginByPass))
        follow(screen, LoginByPassActivity::class.java)
        tap(screen.findViewById(R.id.tvForgetPass))
        follow(screen, ForgetPassActivity::class.java)
        tap(screen.findViewById(R.id.tvGoRegister))
        follow(screen, RegisterActivity::class.java)
    }
}
