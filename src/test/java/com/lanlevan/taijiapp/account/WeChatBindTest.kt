/*
 * Tests WeChat binding in both directions against a fresh test server: a WeChat login with no
 * phone bound, finished on the bind screen, and a logged-in user adding WeChat from the profile
 * screen. weChatAnswers feeds the WeChat reply with a code and a purpose, and the server turns the
 * code into the openid wx_ plus the code. bindScreen leads to the bind screen through the login
 * hub. dropOldScreens is called again mid-test so the second part starts from a new hub or profile
 * screen.
 */
package com.lanlevan.taijiapp.account

import android.widget.TextView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.user.BindPhoneActivity
import com.lanlevan.taijiapp.activity.user.LoginActivity
import com.lanlevan.taijiapp.activity.user.SelectOneActivity
import com.lanlevan.taijiapp.activity.user.UserInfoActivity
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
class WeChatBindTest {
    private val server = TestServer.fresh()

    @Before
    fun setUp() = dropOldScreens()

    /** The bind screen, opened by a WeChat login of a WeChat account no phone is bound to yet. */
    private fun bindScreen(): BindPhoneActivity {
        val hub = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(hub.findViewById(R.id.llLoginByWeiXin))
        weChatAnswers("CODE1", "login")
        // The hub's start is checked before the bind screen is followed from it.
        nextScreen(hub)
        return follow(hub, BindPhoneActivity::class.java)
    }

    @Test
    fun bindingAPhoneToTheWeChatAccountLogsIn() {
        val screen = bindScreen()
        assertEquals("绑定手机号", screen.findViewById<TextView>(R.id.tv_title_title).text.toString())
        screen.type(R.id.etPhone, "13600000000")
        val code = screen.findViewById<TextView>(R.id.tvCode)
        tap(code)
        waitUntil("the countdown") { code.text.toString() == "60s" }
        // Bind codes are stored under the wxbind purpose, apart from login and register codes for
        // the same phone.
        screen.type(R.id.etCode, server.smsCode("13600000000", "wxbind")!!)
        screen.type(R.id.city, "成都")
        tap(screen.findViewById(R.id.tvCommit))

        toastSays("绑定成功！")
        assertEquals(SelectOneActivity::class.java.name, nextScreen(screen))
        assertTrue(screen.isFinishing)
        // Binding a phone with no account creates one on the server that holds the WeChat openid.
        // The app stores the new id in Constans as the logged-in user.
        val user = server.user("13600000000")!!
        assertEquals("wx_CODE1", user.get("openid").asString)
        assertEquals(user.get("id").asString, Constans.userId)

        // the same WeChat account now logs straight in
        dropOldScreens()
        val hub = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(hub.findViewById(R.id.llLoginByWeiXin))
        weChatAnswers("CODE1", "login")
        // The second WeChat login with the same code finds the bound account, so it skips the bind
        // screen. That account has not done the questionnaire, so the login opens the
        // questionnaire.
        assertEquals(SelectOneActivity::class.java.name, nextScreen(hub))
    }

    @Test
    fun bindChecksInTheirOrder() {
        val screen = bindScreen()
        val commit = screen.findViewById<TextView>(R.id.tvCommit)
        tap(screen.findViewById(R.id.tvCode))
        toastSays("请输入手机号！")
        // 13 is too short, so it fails the format check rather than the empty check.
        screen.type(R.id.etPhone, "13")
        tap(screen.findViewById(R.id.tvCode))
        toastSays("请输入正确格式的手机号！")

        screen.type(R.id.etPhone, "")
        // Unlike the code button, Commit checks the city and then whether a code was requested; no
        // code was sent, so no account is made.
        checksInOrder(
            commit,
            "请输入手机号！" to { screen.type(R.id.etPhone, "1360000000") },
            "请输入正确格式的手机号！" to { screen.type(R.id.etPhone, "13600000000") },
            "请输入短信验证码！" to { screen.type(R.id.etCode, "123456") },
            "请输入所在城市！" to { screen.type(R.id.city, "成都") },
            "请先获取验证码" to {})
        assertNull(server.user("13600000000"))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun userInfoBindsWeChatToTheLoggedInAccount() {
        Constans.access = server.tokenFor("13800000000")
        val info = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val status = info.findViewById<TextView>(R.id.tvWeiXinStatus)
        // The status reads 未绑定 only once the profile has loaded, so the wait also covers the
        // fetch.
        waitUntil("the profile") { status.text.toString() == "未绑定" }

        tap(status)
        weChatAnswers("NEWWX", "bind")
        toastSays("绑定成功！")
        assertEquals("已绑定", status.text.toString())
        assertEquals("wx_NEWWX", server.user("13800000000")!!.get("openid").asString)

        // a WeChat account bound to another user is refused
        dropOldScreens()
        // A second seeded user, not bound to WeChat, who tries the openid the first user just
        // bound.
        Constans.access = server.tokenFor("13700000000")
        val other = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val otherStatus = other.findViewById<TextView>(R.id.tvWeiXinStatus)
        waitUntil("the profile") { otherStatus.text.toString() == "未绑定" }
        tap(otherStatus)
        weChatAnswers("NEWWX", "bind")
        toastSays("该微信已绑定其他账号")
        // The refusal leaves the label as it was, unbound.
        assertEquals("未绑定", otherStatus.text.toString())
    }
}
