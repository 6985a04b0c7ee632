/*
 * Covers the profile screen: what it shows for two seeded users, and changing the avatar, the
 * nickname and the phone number. userInfo opens it from the mine tab and waits until tvUSerPhone
 * shows the phone, which marks the server's profile as loaded. forResult drives a child screen
 * started for a result: it keeps the started intent, follows and runs the child through act, waits
 * for it to finish and passes its result code and intent back to the profile by hand. Each change
 * is then checked on the profile, in the latest toast and in TestServer's stored user.
 */
package com.lanlevan.taijiapp.mine

import android.Manifest
import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedDrawable
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.user.ChangeNameActivity
import com.lanlevan.taijiapp.activity.user.ChangeUserPhoneActivity
import com.lanlevan.taijiapp.activity.user.UserInfoActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UserInfoTest {

    private fun userInfo(phone: String): UserInfoActivity {
        val main = openMine(phone)
        main.findViewById<View>(R.id.llUserInfo).performClick()
        val info = follow(main, UserInfoActivity::class.java)
        // Waiting on the phone field makes sure the profile reply has filled the screen before any
        // field is read.
        waitUntil("the profile") { text(info, R.id.tvUSerPhone) == phone }
        return info
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** A tap after the 500 ms the app's click filter needs between two taps on one view. */
    private fun tap(a: Activity, id: Int) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        a.findViewById<View>(id).performClick()
    }

    /** Taps [id] on [from], runs the screen it opens for a result through [act] and hands the result back. */
    private fun <T : Activity> forResult(from: Activity, id: Int, cls: Class<T>, act: (T) -> Unit) {
        tap(from, id)
        // Peeked rather than taken, so follow below can still build the started screen; the intent
        // is kept so receiveResult can match the result to the request.
        val started = shadowOf(from).peekNextStartedActivityForResult().intent
        val screen = follow(from, cls)
        act(screen)
        waitUntil("${cls.simpleName} to finish") { screen.isFinishing }
        // resultCode and resultIntent are what the child set before finishing.
        shadowOf(from).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun profileShowsTheServersUser() {
        val info = userInfo("13900000000")
        assertEquals("个人资料", text(info, R.id.tv_title_title))
        // Name, bound status, sex and age are the values seeded for this user.
        assertEquals("太极会员", text(info, R.id.tvUserName))
        assertEquals("已绑定", text(info, R.id.tvWeiXinStatus))
        assertEquals("女", text(info, R.id.tvUserSex))
        assertEquals("35", text(info, R.id.tvUserAge))

        // The second user differs in bound status and sex, so both outcomes of those fields are
        // seen.
        val other = userInfo("13800000000")
        assertEquals("未绑定", text(other, R.id.tvWeiXinStatus))
        assertEquals("男", text(other, R.id.tvUserSex))
    }

    @Test
    fun newAvatarIsAskedForPickedCompressedAndUploaded() {
        val info = userInfo("13800000000")
        tap(info, R.id.ivUserPic)
        val dialog = ShadowDialog.getLatestDialog()
        // Before any system permission request the app shows its own dialog, and clicking btn_buy
        // is what leads to the request checked next.
        assertEquals("本次需要使用相机或存储权限,以便您修改头像", dialog.findViewById<TextView>(R.id.con).text)
        dialog.findViewById<View>(R.id.btn_buy).performClick()
        val ask = shadowOf(info).lastRequestedPermission
        assertTrue(ask.requestedPermissions.contains(Manifest.permission.CAMERA))
        // Takes the intent recorded for the permission dialog, so the next check sees only later
        // starts.
        shadowOf(info).nextStartedActivity // Android's permission dialog

        // a denial opens nothing
        info.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size) { -1 })
        assertNull(shadowOf(info).nextStartedActivity)

        // With the permissions granted, the next tap goes straight to the picker with no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // the picker must be declared, as on a device
        tap(info, R.id.ivUserPic)
        val picker = follow(info, PictureSelectorWeChatStyleActivity::class.java)
        assertEquals("Shot", picker.findViewById<TextView>(com.luck.picture.lib.R.id.tvCamera).text)

        // the picker hands back the cropped image through its callback, as it does once cropped
        val cropped = File(info.cacheDir, "crop.png")
        cropped.writeBytes(StubServer::class.java.getResourceAsStream("files/avatar.png")!!.readBytes())
        // isCut with cutPath tells the app to use the cropped file; realPath points at no file, so
        // the upload below works only if cutPath is what gets read.
        val media = LocalMedia().apply { isCut = true; cutPath = cropped.path; realPath = "/nowhere.png" }
        PictureSelectionConfig.listener.onResult(mutableListOf(media))
        waitUntil("the upload") { ShadowToast.getTextOfLatestToast() == "修改成功！" }
        // The server is expected to store this first avatar upload under files/avatar_1.jpg.
        assertEquals("files/avatar_1.jpg", TestServer.server.user("13800000000")!!["avatar"].asString)
        // the compressed file is what went up and what is shown
        val upload = File(info.cacheDir, "luban_disk_cache").listFiles()!!.single()
        // The bytes served by the server must equal the compressed file, not the original PNG.
        assertArrayEquals(upload.readBytes(), URL(TestServer.server.baseUrl() + "files/avatar_1.jpg").readBytes())
        val shown = (info.findViewById<ImageView>(R.id.ivUserPic).drawable as RoundedDrawable).sourceBitmap
        // sameAs compares pixels, so the profile must show the decoded compressed file.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(upload.path)))
    }

    @Test
    fun newNicknameIsSavedAndShown() {
        val info = userInfo("13800000000")
        forResult(info, R.id.tvUserName, ChangeNameActivity::class.java) { name ->
            assertEquals("修改昵称", text(name, R.id.tv_title_title))
            // An empty name only toasts and leaves the screen open, so the second commit below is
            // still on the same screen.
            tap(name, R.id.tvCommit)
            assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast())
            name.findViewById<EditText>(R.id.etName).setText("云手")
            tap(name, R.id.tvCommit)
        }
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast())
        // The returned result updates the profile, and the server stores the new nickname.
        assertEquals("云手", text(info, R.id.tvUserName))
        assertEquals("云手", TestServer.server.user("13800000000")!!["nickname"].asString)
    }

    @Test
    fun newPhoneIsVerifiedBySmsAndShown() {
        val info = userInfo("13800000000")
        forResult(info, R.id.tvUSerPhone, ChangeUserPhoneActivity::class.java) { screen ->
            assertEquals("修改手机号", text(screen, R.id.tv_title_title))
            val phone = screen.findViewById<EditText>(R.id.etPhone)
            val code = screen.findViewById<EditText>(R.id.etCode)
            tap(screen, R.id.tvCode)
            assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast())
            phone.setText("12345678901")
            tap(screen, R.id.tvCommit)
            // This number is rejected by the format check when committing, before any code is
            // asked for.
            assertEquals("请输入正确格式的手机号！", ShadowToast.getTextOfLatestToast())
            phone.setText("13900000000")
            tap(screen, R.id.tvCode)
            // This number already belongs to the other seeded user, so the code request is refused
            // and the button keeps its label with no countdown.
            waitUntil("the server's refusal") { ShadowToast.getTextOfLatestToast() == "该手机号已被其他账号使用" }
            assertEquals("获取验证码", text(screen, R.id.tvCode))

            phone.setText("13612345678")
            tap(screen, R.id.tvCode)
            // A label ending in "s" marks the countdown that follows a code sent to a free number.
            waitUntil("the countdown") { text(screen, R.id.tvCode).endsWith("s") }
            tap(screen, R.id.tvCommit)
            assertEquals("请输入短信验证码！", ShadowToast.getTextOfLatestToast())
            // Uses a six-digit code that cannot be the real one: 000000, unless that is the code
            // the server sent, and then 111111.
            code.setText("000000".takeIf { it != TestServer.server.smsCode("13612345678", "rebind") } ?: "111111")
            tap(screen, R.id.tvCommit)
            waitUntil("the wrong code") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
            code.setText(TestServer.server.smsCode("13612345678", "rebind"))
            tap(screen, R.id.tvCommit)
        }
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("13612345678", text(info, R.id.tvUSerPhone))
        // The account keeps id 1 under the new number, so the change moved the existing user
        // rather than making a new one.
        assertEquals("1", TestServer.server.user("13612345678")!!["id"].asString)
    }
}
