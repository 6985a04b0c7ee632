/*
 * Drives the app's text, agreement and countdown screens under Robolectric and checks what they
 * show and what they return. page builds YuYanActivity with optional title and key extras, and
 * html waits for the WebView's last loadDataWithBaseURL call and returns its data, so each page
 * body is compared with the text TestServer seeded under the same settings key. Tests that touch
 * the server call TestServer.fresh and set Constans.access before any screen is built. The
 * remaining tests cover XieYiActivity's back button, TextActivity's countdown and the trip to
 * LoginActivity after the server rejects a session.
 */
package com.lanlevan.taijiapp.mine

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.TextActivity
import com.lanlevan.taijiapp.activity.XieYiActivity
import com.lanlevan.taijiapp.activity.YuYanActivity
import com.lanlevan.taijiapp.activity.user.LoginActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.launchApp
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PagesTest {

    /**
     * Each extra is left out when its argument is null, so a test can check what the screen does
     * without a key; setup() takes the activity through create, start and resume before it is
     * returned.
     */
    private fun page(title: String?, key: String?): YuYanActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), YuYanActivity::class.java)
        title?.let { intent.putExtra(YuYanActivity.EXTRA_TITLE, it) }
        key?.let { intent.putExtra(YuYanActivity.EXTRA_KEY, it) }
        return Robolectric.buildActivity(YuYanActivity::class.java, intent).setup().get()
    }

    private fun html(page: Activity): String {
        val web = page.findViewById<WebView>(R.id.webView)
        // The page body arrives asynchronously, so this polls until a loadDataWithBaseURL call has
        // been recorded; content loaded by loadUrl alone would never satisfy the wait.
        waitUntil("the page") { shadowOf(web).lastLoadDataWithBaseURL != null }
        return shadowOf(web).lastLoadDataWithBaseURL.data
    }

    @Test
    fun eachKeyShowsItsSettingsPage() {
        TestServer.fresh()
        Constans.access = TestServer.server.tokenFor("13800000000")
        // Each pair is a settings key and the title sent with it: the title must come back
        // unchanged in the title bar, and the body must contain the text seeded for that key.
        listOf("vipdesc" to "会员协议", "developerdesc" to "开发者序言及寄语").forEach { (key, title) ->
            val page = page(title, key)
            assertEquals(title, page.findViewById<TextView>(R.id.tv_title_title).text)
            assertTrue(html(page).contains(TestServer.seed("settings", key)))
            // For these two keys tvTongYi stays hidden; only the privacy key below uses it.
            assertEquals(View.GONE, page.findViewById<View>(R.id.tvTongYi).visibility)
        }
        // With this title and no key extra, the screen is still expected to load the developerdesc
        // content.
        assertTrue(html(page("开发者序言及寄语", null)).contains(TestServer.seed("settings", "developerdesc")))
    }

    @Test
    fun privacyPageReturnsTheConsentEitherWayBack() {
        TestServer.fresh()
        // An empty token: the privacy page must load without a logged-in session.
        Constans.access = ""
        val privacy = page("隐私协议", "yinsixieyi")
        assertTrue(html(privacy).contains(TestServer.seed("settings", "yinsixieyi")))
        // tvTongYi followed by the title-bar back button must leave "1" in the result's tongyi
        // extra and finish the screen.
        privacy.findViewById<View>(R.id.tvTongYi).performClick()
        privacy.findViewById<View>(R.id.iv_back_title).performClick()
        assertEquals("1", shadowOf(privacy).resultIntent.getStringExtra("tongyi"))
        assertTrue(privacy.isFinishing)

        val again = page("隐私协议", "yinsixieyi")
        // Leaving by the back key without tvTongYi gives "0" instead, so the screen reports a
        // result on both ways out.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("0", shadowOf(again).resultIntent.getStringExtra("tongyi"))
        assertTrue(again.isFinishing)
    }

    @Test
    fun staticUserAgreementPage() {
        val page = Robolectric.buildActivity(XieYiActivity::class.java).setup().get()
        assertEquals("用户协议", page.findViewById<TextView>(R.id.tv_title_title).text)
        page.findViewById<View>(R.id.iv_back_title).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun textScreenCountsDownFromTwoMinutesFiveOnATap() {
        val screen = Robolectric.buildActivity(TextActivity::class.java).setup().get()
        val text = screen.findViewById<TextView>(R.id.tvText)
        text.performClick()
        // From 02:05, one second after the tap the text reads 02:04 and a second later 02:03; each
        // wait allows up to 3000 ms for its tick.
        waitUntil("the first second", 3000) { text.text == "02:04" }
        waitUntil("the next second", 3000) { text.text == "02:03" }
        screen.count = 0 // ends the countdown thread
    }

    @Test
    fun anExpiredSessionSendsTheScreenInFrontToLogin() {
        TestServer.fresh()
        // The test expects this flag and a token the server does not accept to carry launch
        // through to MainActivity, which must then finish on the server's reply.
        Constans.xieYiShow = "1"
        Constans.access = "expired"
        val welcome = launchApp().get()
        // Runs main-thread work that is due within 1.5 s of virtual time, after which the welcome
        // screen is expected to have started MainActivity.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        val main = follow(welcome, MainActivity::class.java)
        waitUntil("the 4001 answer") { main.isFinishing }
        // The rejected session must open LoginActivity and leave Constans.access empty.
        follow(main, LoginActivity::class.java)
        assertEquals("", Constans.access)
    }
}
