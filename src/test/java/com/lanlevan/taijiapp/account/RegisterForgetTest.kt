/*
 * Tests registration and password reset, each reached from the password login screen, against a
 * fresh test server. getCode fills the phone, requests an SMS code and reads the code back from
 * the server once the button shows its countdown; the code is stored under a purpose such as
 * register or restpass. passLogin then proves the outcome by logging in on a new password screen.
 * The check tests press Commit repeatedly, fixing one field at a time, so each expected message
 * shows the order the screen validates in.
 */
package com.lanlevan.taijiapp.account

import android.app.Activity
import android.widget.TextView
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.user.ForgetPassActivity
import com.lanlevan.taijiapp.activity.user.LoginByPassActivity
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

@RunWith(RobolectricTestRunner::class)
class RegisterForgetTest {
    private val server = TestServer.fresh()

    @Before
    fun setUp() = dropOldScreens()

    /**
     * Opens the password login screen and follows the link with id link to the screen of class
     * cls.
     */
    private fun <T : Activity> fromPassLogin(link: Int, cls: Class<T>): T {
        val pass = Robolectric.buildActivity(LoginByPassActivity::class.java).setup().get()
        tap(pass.findViewById(link))
        return follow(pass, cls)
    }

    /** Asks for a code of [type] on [screen] and returns it from the server once the countdown runs. */
    private fun getCode(screen: Activity, phone: String, type: String): String {
        screen.type(R.id.etPhone, phone)
        val button = screen.findViewById<TextView>(R.id.tvCode)
        tap(button)
        // The button shows 60s only after the server has accepted the request, so the code is on
        // the server by the time it is read.
        waitUntil("the countdown") { button.text.toString() == "60s" }
        return server.smsCode(phone, type)!!
    }

    /** Logs in with a password on a new password screen; returns the screen. */
    private fun passLogin(phone: String, password: String): LoginByPassActivity {
        val pass = Robolectric.buildActivity(LoginByPassActivity::class.java).setup().get()
        tap(pass.findViewById(R.id.tvTongYi))
        pass.type(R.id.etPhone, phone)
        pass.type(R.id.etPass, password)
        tap(pass.findViewById(R.id.tvLogin))
        return pass
    }

    @Test
    fun registeringCreatesAnAccountToLogInWith() {
        val screen = fromPassLogin(R.id.tvGoRegister, RegisterActivity::class.java)
        assertEquals("注册账号", screen.findViewById<TextView>(R.id.tv_title_title).text.toString())
        // The code is fetched before the passwords and city are filled, since getCode types the
        // phone itself.
        screen.type(R.id.etCode, getCode(screen, "13600000000", "register"))
        screen.type(R.id.etPass, "abc123")
        screen.type(R.id.etPassTwo, "abc123")
        screen.type(R.id.city, "杭州")
        tap(screen.findViewById(R.id.tvCommit))
        toastSays("注册成功，请登录！")
        assertTrue(screen.isFinishing)
        assertEquals("杭州", server.user("13600000000")!!.get("city").asString)

        // A new account has not done the questionnaire, so its first login opens
        // SelectOneActivity.
        assertEquals(SelectOneActivity::class.java.name, nextScreen(passLogin("13600000000", "abc123")))
    }

    @Test
    fun registerChecksInTheirOrder() {
        val screen = fromPassLogin(R.id.tvGoRegister, RegisterActivity::class.java)
        val commit = screen.findViewById<TextView>(R.id.tvCommit)
        tap(screen.findViewById(R.id.tvCode))
        toastSays("请输入手机号！")
        screen.type(R.id.etPhone, "1360000000a")
        tap(screen.findViewById(R.id.tvCode))
        toastSays("请输入正确格式的手机号！")
        // a phone with an account gets no code
        screen.type(R.id.etPhone, "13800000000")
        tap(screen.findViewById(R.id.tvCode))
        toastSays("该手机号已注册，请直接登录")
        assertEquals("获取验证码", screen.findViewById<TextView>(R.id.tvCode).text.toString())

        screen.type(R.id.etPhone, "")
        // The final press has every field valid, but no code was ever sent for 13600000000, so the
        // screen refuses before calling the server and no account is created.
        checksInOrder(
            commit,
            "请输入手机号！" to { screen.type(R.id.etPhone, "13600000000") },
            "请输入短信验证码！" to { screen.type(R.id.etCode, "123456") },
            "请输入密码！" to { screen.type(R.id.etPass, "abc123") },
            "请再次输入密码！" to { screen.type(R.id.etPassTwo, "abc124") },
            "两次输入密码不一致！" to { screen.type(R.id.etPassTwo, "abc123") },
            "请输入所在城市" to { screen.type(R.id.city, "杭州") },
            "请先获取验证码" to {})
        assertFalse(screen.isFinishing)
        assertNull(server.user("13600000000"))
    }

    @Test
    fun forgottenPasswordIsReplacedAndTheNewOneLogsIn() {
        val screen = fromPassLogin(R.id.tvForgetPass, ForgetPassActivity::class.java)
        assertEquals("修改/忘记密码", screen.findViewById<TextView>(R.id.tv_title_title).text.toString())
        screen.type(R.id.etCode, getCode(screen, "13800000000", "restpass"))
        screen.type(R.id.etPass, "newpass")
        tap(screen.findViewById(R.id.tvCommit))
        toastSays("修改成功，请登录！")
        assertTrue(screen.isFinishing)

        // The old password is refused after the reset, and the new one below reaches the
        // questionnaire.
        passLogin("13800000000", "123456")
        toastSays("账号或密码错误")
        assertEquals(SelectOneActivity::class.java.name, nextScreen(passLogin("13800000000", "newpass")))
    }

    @Test
    fun resetChecksInTheirOrder() {
        val screen = fromPassLogin(R.id.tvForgetPass, ForgetPassActivity::class.java)
        val commit = screen.findViewById<TextView>(R.id.tvCommit)
        screen.type(R.id.etPhone, "13600000000")
        // The reset screen does the reverse of register: it refuses a code for a phone with no
        // account.
        tap(screen.findViewById(R.id.tvCode))
        toastSays("该手机号未注册，请先注册")

        screen.type(R.id.etPhone, "")
        // Reset has no second-password or city field, so its checks end after the password with
        // the code-requested check.
        checksInOrder(
            commit,
            "请输入手机号！" to { screen.type(R.id.etPhone, "23800000000") },
            "请输入正确格式的手机号！" to { screen.type(R.id.etPhone, "13800000000") },
            "请输入短信验证码！" to { screen.type(R.id.etCode, "123456") },
            "请输入密码！" to { screen.type(R.id.etPass, "newpass") },
            "请先获取验证码" to {})
        // No reset went through, so the seeded password is unchanged.
        assertEquals("123456", server.user("13800000000")!!.get("password").asString)
    }
}
