package com.lanlevan.taijiapp.account

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.user.BindPhoneActivity
import com.lanlevan.taijiapp.activity.user.LoginActivity
import com.lanlevan.taijiapp.activity.user.LoginByPassActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import com.lanlevan.taijiapp.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadow.api.Shadow
import android.widget.Toast
import java.util.concurrent.TimeUnit

/** WeChat's answer to an auth request with [state], delivered to WXEntryActivity as WeChat does. */
internal fun weChatAnswers(code: String, state: String) {
    val app = RuntimeEnvironment.getApplication()
    val r = SendAuth.Resp().apply { this.code = code; this.state = state; errCode = 0 }
    val b = Bundle().also { r.toBundle(it) }
    MMessageActV2.send(app, MMessageActV2.Args().apply {
        targetPkgName = "com.lanlevan.taijiapp"; targetClassName = "com.lanlevan.taijiapp.wxapi.WXEntryActivity"
        content = "weixin://sendresp?appid=x"; bundle = b
    })
    // the WeChat SDK's intent, past any other start still queued on the application
    var i = shadowOf(app).nextStartedActivity
    while (i.component?.className != WXEntryActivity::class.java.name) i = shadowOf(app).nextStartedActivity
    i.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
    Robolectric.buildActivity(WXEntryActivity::class.java, i).setup()
}

/** Taps [v] as a user does, 0.6 s after the last tap (clickDelay drops taps closer than 0.5 s). */
internal fun tap(v: View) {
    ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    v.performClick()
}

internal fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

private var toastsSeen = 0

/** Waits for a toast with [text] among those shown since the last check (a late answer of an older screen may toast after it). */
internal fun toastSays(text: String) {
    val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
    waitUntil("toast $text") { toasts.drop(toastsSeen).any { it.text() == text } }
    toastsSeen = toasts.size
}

/** Taps [button] once a step: each tap must toast the step's message, then the step's fix is typed in. */
internal fun checksInOrder(button: View, vararg steps: Pair<String, () -> Unit>) {
    for ((message, fix) in steps) {
        tap(button)
        toastSays(message)
        fix()
    }
}

private fun Toast.text() = ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }.get(Shadow.extract(this))

/** Screens of earlier tests stay subscribed to EventBus (a static): a test starts without them. */
internal fun dropOldScreens() {
    TestServer.unsubscribeAll()
    ShadowToast.reset()
    toastsSeen = 0
}

/** Waits for [from] to start its next activity and returns the intent's class name. */
internal fun nextScreen(from: Activity): String {
    var next: android.content.Intent? = null
    waitUntil("the next screen") { shadowOf(from).peekNextStartedActivity()?.also { next = it } != null }
    return next!!.component!!.className
}

@RunWith(RobolectricTestRunner::class)
class LoginHubTest {
    private val server = TestServer.fresh()

    @Before
    fun setUp() = dropOldScreens()

    private fun hub() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun openingTheHubEndsTheSessionAndLeadsToPasswordLogin() {
        Constans.access = server.tokenFor("13900000000")
        Constans.userId = "2"
        Constans.userInfo = "{}"
        val before = Robolectric.buildActivity(LoginByPassActivity::class.java).setup().get()

        val login = hub()
        assertEquals("", Constans.access)
        assertEquals("", Constans.userId)
        assertEquals("", Constans.userInfo)
        assertTrue(before.isFinishing)
        assertFalse(login.isFinishing)

        login.findViewById<View>(R.id.llLoginByPhone).performClick()
        follow(login, LoginByPassActivity::class.java)
    }

    @Test
    fun weChatLoginOfABoundAccountOpensMain() {
        val login = hub()
        login.findViewById<View>(R.id.llLoginByWeiXin).performClick()
        assertNull(shadowOf(login).nextStartedActivity) // no WeChat app here: the request goes nowhere

        weChatAnswers("seedwx", "login")
        assertEquals(MainActivity::class.java.name, nextScreen(login))
        assertEquals("2", Constans.userId)
        assertEquals("2", Constans.userVipType)
        assertTrue(Constans.userInfo!!.contains("太极会员"))
        assertTrue(login.isFinishing)
    }

    @Test
    fun weChatLoginOfANewWeChatUserAsksToBindAPhone() {
        val login = hub()
        login.findViewById<View>(R.id.llLoginByWeiXin).performClick()
        // answers to the other screens' requests are not this screen's
        weChatAnswers("CODE1", "login1")
        weChatAnswers("CODE1", "other")
        waitUntil { true }
        assertNull(shadowOf(login).nextStartedActivity)

        weChatAnswers("CODE1", "login")
        assertEquals(BindPhoneActivity::class.java.name, nextScreen(login))
        val bind = shadowOf(login).nextStartedActivity
        assertEquals("wx_CODE1", bind.getStringExtra("position"))
        assertTrue(bind.getStringExtra("wx_access_token")!!.isNotEmpty())
        assertEquals("", Constans.access)
    }
}
