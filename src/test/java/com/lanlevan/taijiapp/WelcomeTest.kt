/*
 * Robolectric tests of the launcher screen against the stub server: the welcome image comes from
 * the server or from the bundle, the privacy dialog shows the seed policy and closes only by its
 * buttons, agreeing stores "1" and lets later starts go straight on, and refusing exits with
 * status 0.
 */
package com.lanlevan.taijiapp

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.lanlevan.taijiapp.activity.user.LoginActivity
import com.lanlevan.taijiapp.dialog.XieYiDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    /**
     * Runs once per test, since JUnit makes a new instance for each test method; it resets the
     * server and drops old subscribers.
     */
    private val server = TestServer.fresh()

    private fun privacyDialog(): XieYiDialog? = ShadowDialog.getLatestDialog() as? XieYiDialog

    @Test
    fun welcomeShowsTheServersImageOrTheBundledOne() {
        val activity = launchApp().get()
        val image = activity.findViewById<ImageView>(R.id.image)
        waitUntil("the welcome image") { image.drawable != null }
        // An image other than the bundled mipmap shows the welcome image was loaded from the
        // server.
        assertTrue(shadowOf(image.drawable).createdFromResId != R.mipmap.icon_welcome_bg)

        // With the server stopped, both the image and the policy requests fail; it is started
        // again at the same port afterwards.
        TestServer.whileDown {
            val offline = launchApp().get()
            val bundled = offline.findViewById<ImageView>(R.id.image)
            waitUntil("the bundled image") { bundled.drawable != null }
            assertEquals(R.mipmap.icon_welcome_bg, shadowOf(bundled.drawable).createdFromResId)
            // nor can the privacy policy be fetched: the user is told, and the screen closes
            waitUntil("the welcome screen closing") { offline.isFinishing }
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun firstStartShowsThePrivacyPolicyThatOnlyButtonsClose() {
        val activity = launchApp().get()
        waitUntil("the privacy dialog") { privacyDialog()?.isShowing == true }
        val dialog = privacyDialog()!!
        val html = shadowOf(dialog.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains(TestServer.seed("settings", "yinsixieyi")))

        // Back must leave the dialog open, and outside touches are off, so only its buttons
        // dismiss it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)

        // ✕ only closes the dialog: the user stays on the welcome screen
        dialog.findViewById<View>(R.id.ivClose).performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun agreeingOpensLoginAndIsRemembered() {
        val activity = launchApp().get()
        waitUntil("the privacy dialog") { privacyDialog()?.isShowing == true }
        privacyDialog()!!.findViewById<View>(R.id.tvRight).performClick()
        follow(activity, LoginActivity::class.java)
        assertEquals("1", Constans.xieYiShow)

        // the next start shows no dialog and goes on after 1.5 s, to Main when logged in
        ShadowDialog.reset()
        // A valid token makes the app treat the user as logged in, so the next screen is Main.
        Constans.access = server.tokenFor("13900000000")
        val again = launchApp().get()
        // 1400 ms is still short of the 1.5 s delay, so nothing has started; 200 ms more (1600 ms)
        // passes it.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(again).nextStartedActivity)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertNotNull(follow(again, MainActivity::class.java))
        assertNull(privacyDialog())
    }

    @Test
    fun refusingEndsTheApp() {
        launchApp()
        waitUntil("the privacy dialog") { privacyDialog()?.isShowing == true }
        // trapExit turns System.exit into a returned status, so the test JVM survives the refusal.
        val status = trapExit { privacyDialog()!!.findViewById<View>(R.id.tvLeft).performClick() }
        assertEquals(0, status)
        assertEquals("0", Constans.xieYiShow)
    }
}
