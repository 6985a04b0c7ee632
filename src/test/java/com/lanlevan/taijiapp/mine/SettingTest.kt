/*
 * Checks the settings screen reached from the mine tab: its links to the agreement pages and
 * password change, cache clearing, logout and account deletion. settings calls openMine for a
 * phone, taps llSheZhi there and follows to the SettingActivity it starts. tap runs 600 ms of
 * main-looper time before each click so consecutive taps on a screen are not swallowed, and html
 * reads a WebView's loaded body in the same way as PagesTest. Outcomes are read back from
 * TestServer, Constans, the cache directory and the latest toast or dialog.
 */
package com.lanlevan.taijiapp.mine

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.SettingActivity
import com.lanlevan.taijiapp.activity.YuYanActivity
import com.lanlevan.taijiapp.activity.user.ForgetPassActivity
import com.lanlevan.taijiapp.activity.user.LoginActivity
import com.lanlevan.taijiapp.activity.user.LoginByPassActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    private fun settings(phone: String): SettingActivity {
        val main = openMine(phone)
        main.findViewById<View>(R.id.llSheZhi).performClick()
        return follow(main, SettingActivity::class.java)
    }

    private fun tap(a: Activity, id: Int) {
        // 600 ms is more than the 500 ms gap that UserInfoTest notes the app's click filter needs
        // between taps on one view.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        a.findViewById<View>(id).performClick()
    }

    private fun html(page: Activity): String {
        val web = page.findViewById<WebView>(R.id.webView)
        waitUntil("the page") { shadowOf(web).lastLoadDataWithBaseURL != null }
        return shadowOf(web).lastLoadDataWithBaseURL.data
    }

    @Test
    fun agreementsAndChangePasswordOpenFromSettings() {
        val settings = settings("13800000000")
        assertEquals("设置", settings.findViewById<TextView>(R.id.tv_title_title).text)
        // The settings screen stays open, so the three links are tapped on it in turn and each
        // started screen is followed from it.
        tap(settings, R.id.llXieYi)
        val rules = follow(settings, YuYanActivity::class.java)
        assertEquals("用户协议", rules.findViewById<TextView>(R.id.tv_title_title).text)
        assertTrue(html(rules).contains(TestServer.seed("settings", "userrule")))

        tap(settings, R.id.llXieYiOfYinSi)
        val privacy = follow(settings, YuYanActivity::class.java)
        assertEquals("隐私协议", privacy.findViewById<TextView>(R.id.tv_title_title).text)
        assertTrue(html(privacy).contains(TestServer.seed("settings", "yinsixieyi")))
        // Unlike the vipdesc and developerdesc pages built in PagesTest, the privacy page opened
        // from settings shows tvTongYi.
        assertEquals(View.VISIBLE, privacy.findViewById<View>(R.id.tvTongYi).visibility)

        tap(settings, R.id.llChangePass)
        assertNotNull(follow(settings, ForgetPassActivity::class.java))
    }

    @Test
    fun clearingTheCacheEmptiesItAndShowsTheNewSize() {
        // A 300 KB file is written into cacheDir before the screen opens, so the size it shows
        // must already be at least 300.
        File(RuntimeEnvironment.getApplication().cacheDir, "old.bin").writeBytes(ByteArray(300 * 1024))
        val settings = settings("13800000000")
        val size = settings.findViewById<TextView>(R.id.tvAppCachSize)
        // The text is parsed after dropping the KB suffix, so a size shown in any other unit
        // throws here; the text itself is the failure message.
        assertTrue(size.text.toString(), size.text.toString().removeSuffix("KB").toDouble() >= 300.0)
        tap(settings, R.id.llQingKongCach)
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast())
        // After clearing, the label must read exactly "0.0KB" and the file must be gone from disk.
        assertEquals("0.0KB", size.text)
        assertFalse(File(settings.cacheDir, "old.bin").exists())
    }

    @Test
    fun logOutOpensLoginWhichClearsTheSession() {
        val settings = settings("13800000000")
        tap(settings, R.id.llLogout)
        follow(settings, LoginActivity::class.java)
        // Logout is judged by Constans.access and Constans.userInfo both being empty strings once
        // LoginActivity has opened.
        assertEquals("", Constans.access)
        assertEquals("", Constans.userInfo)
    }

    @Test
    fun deletingTheAccountAsksFirstAndEndsTheAccount() {
        val settings = settings("13800000000")
        tap(settings, R.id.llZuXiao)
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("注销后无法再次登录账号", dialog.findViewById<TextView>(R.id.tvMessageTwo).text)
        assertEquals("注销", dialog.findViewById<TextView>(R.id.tvRight).text)
        // tvLeft leaves the account alone: after it the server still has the user.
        dialog.findViewById<View>(R.id.tvLeft).performClick()
        // Lets anything the click queued run before the server is checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertNotNull(TestServer.server.user("13800000000"))

        tap(settings, R.id.llZuXiao)
        dialog = ShadowDialog.getLatestDialog()
        // tvRight carries the deletion label; confirming must finish settings, toast success and
        // open LoginActivity.
        dialog.findViewById<View>(R.id.tvRight).performClick()
        waitUntil("the deletion") { settings.isFinishing }
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast())
        val login = follow(settings, LoginActivity::class.java)

        // the account cannot log in again
        tap(login, R.id.llLoginByPhone)
        val byPass = follow(login, LoginByPassActivity::class.java)
        // After the deletion, a password login with the same number must end in the
        // wrong-credentials toast rather than a session.
        tap(byPass, R.id.tvTongYi)
        byPass.findViewById<EditText>(R.id.etPhone).setText("13800000000")
        byPass.findViewById<EditText>(R.id.etPass).setText("123456")
        tap(byPass, R.id.tvLogin)
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
    }
}
