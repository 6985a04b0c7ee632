/*
 * Tests the comparison practice flow: the list of fixed-form items, the demonstration that must be
 * played a set number of times, the camera screen that photographs the user's pose after the
 * video, the upload, album save and share of that photo, and the detail screen showing the
 * teacher's picture beside the user's. DeviceCamera replaces android.hardware.Camera through
 * Robolectric shadows, keeping the open camera ids in a shared set that init clears and a test can
 * fill to make a camera busy. DeviceMediaStore is registered under the media authority so the
 * album save can insert an image and read its file path back. Players for the lesson video are
 * gathered in players through recordPlayers and run to their end with playToEnd.
 */
package com.lanlevan.taijiapp.practice

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.LaoShiFuDaoActivity
import com.lanlevan.taijiapp.activity.kecheng.BiDuiActivity
import com.lanlevan.taijiapp.activity.kecheng.BiDuiDetailActivity
import com.lanlevan.taijiapp.activity.kecheng.DuiBiDetailActivity
import com.lanlevan.taijiapp.activity.kecheng.DuiBiListActivity
import com.lanlevan.taijiapp.bean.DuiBiDetailM
import com.lanlevan.taijiapp.waitUntil
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.net.URL

/**
 * The device's camera as the app meets it: one client per camera at a time (a second open before
 * release fails, as the camera service refuses it) and a JPEG frame for each picture.
 */
@Implements(Camera::class)
class DeviceCamera {
    /**
     * -1 until open stores the real id through the shadow; release removes whatever id is stored.
     */
    private var cameraId = -1

    /**
     * These do nothing, so the app can set up and stop its preview with no real display.
     */
    @Implementation fun setPreviewDisplay(holder: SurfaceHolder?) {}
    @Implementation fun setDisplayOrientation(degrees: Int) {}
    @Implementation fun startPreview() {}
    @Implementation fun stopPreview() {}

    @Implementation
    fun release() {
        // Removing the id lets a later open of the same camera succeed; a camera never released
        // stays busy.
        inUse.remove(cameraId)
    }

    @Implementation
    fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        // A 64 by 48 grey bitmap compressed to JPEG at quality 90; the shutter and raw callbacks
        // are never called, and the jpeg callback runs at once with a null camera.
        val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        jpeg?.onPictureTaken(ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray(), null)
    }

    companion object {
        /**
         * Static, so it is shared by every instance and every test; ComparisonTest's init clears
         * it.
         */
        val inUse = HashSet<Int>()

        @JvmStatic
        @Implementation
        fun open(id: Int): Camera {
            // add returns false when the id is already held, which turns a second open into the
            // exception.
            if (!inUse.add(id)) throw RuntimeException("Fail to connect to camera service")
            // newInstanceOf builds a Camera without its constructor, and the id goes into that
            // instance's shadow for release to use.
            return Shadow.newInstanceOf(Camera::class.java).also { Shadow.extract<DeviceCamera>(it).cameraId = id }
        }
    }
}

/** The device's media store as the album save uses it: each inserted image gets a file to write and read back. */
class DeviceMediaStore : ContentProvider() {
    /**
     * Maps each returned content uri to the temporary file behind it.
     */
    private val files = HashMap<Uri, File>()
    override fun onCreate() = true
    /**
     * Ids are files.size + 1, so the first insert gets /1 and the second /2, whatever base uri is
     * passed.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, files.size + 1L).also {
        val file = File.createTempFile("album", ".jpg").also { f -> files[it] = f }
        // openOutputStream on the new uri then writes into that temporary file.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) }
    }
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf("_data")).apply { files[uri]?.let { addRow(arrayOf(it.path)) } }
    /**
     * update reports one changed row without storing anything, and delete reports none.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 1
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun getType(uri: Uri) = "image/jpeg"
}

/** Jobs 51-57: fixed-form items, the demonstration, the comparison photo, its upload and share, the review. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceCamera::class])
class ComparisonTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh server and
     * empty lists.
     */
    private val server = TestServer.fresh()
    private val phone = "13900000000"
    private val video = server.baseUrl() + "files/lesson.wav"
    private val players = ArrayList<MediaPlayer>()
    private val screens = PracticeScreens()
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    init {
        Constans.access = server.tokenFor(phone)
        Constans.userInfo = server.user(phone).toString()
        // inUse is static, so clearing it here keeps a camera held in one test from failing the
        // next.
        DeviceCamera.inUse.clear()
        // media is the platform MediaStore authority, so the app's inserts into the media store
        // reach DeviceMediaStore.
        Robolectric.buildContentProvider(DeviceMediaStore::class.java).create("media")
        // recordPlayers is given the video url and the list that the tests read players from.
        recordPlayers(video, players)
    }

    @After
    fun close() = screens.close(newestFirst = true)

    /**
     * position_come is empty for the practice path and "xuexi" for the path from the study
     * records, which opens BiDuiDetailActivity instead.
     */
    private fun list(come: String) = screens.open(DuiBiListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DuiBiListActivity::class.java).putExtra("position", "101").putExtra("position_come", come))

    private fun detail(id: String) = screens.open(DuiBiDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DuiBiDetailActivity::class.java).putExtra("position", id))

    /** Lays the view out at screen size, as the device does before the user sees it. */
    private fun layout(v: View) {
        // Exactly 1080 wide and at most 1920 high, then laid out at the measured size.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
    }

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun progress() = server.user(phone)!!.getAsJsonObject("progress")

    /**
     * Gives 0 when the progress has no watched object or no entry under "fixed:" plus the id.
     */
    private fun watched(id: String) = progress().getAsJsonObject("watched")?.get("fixed:$id")?.asInt ?: 0

    /** The comparison screen as the demonstration opens it (its 对比 button, with the loaded item). */
    private fun comparison(id: String): BiDuiActivity {
        // Granted before the demonstration opens, so it shows no permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        val d = detail(id)
        waitUntil("the item") { d.bean != null }
        d.tap(R.id.tvDuiBi)
        return screens.next(d, BiDuiActivity::class.java)
    }

    @Test
    fun theDemonstrationPlaysTheRequiredTimesThenOpensTheComparison() {
        val l = list("")
        // Expects two rows, laid out with layout before they are read.
        val r = rows(l, 2, ::layout)
        // The first item needs two plays and has none yet.
        assertEquals(listOf("起势 定式1", "2遍", "0遍"), listOf(r[0].text(R.id.tvTitle), r[0].text(R.id.tvNumber), r[0].text(R.id.tvNumberTotal)))
        assertFalse(l.shown(R.id.tvCommit))
        r[1].findViewById<View>(R.id.llAll).performClick()
        // The second item stays locked until the first is compared, and nothing is started.
        assertEquals("请完成上一个比对！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(l).nextStartedActivity)
        r[0].findViewById<View>(R.id.llAll).performClick()
        val d = screens.next(l, DuiBiDetailActivity::class.java)

        // no storage permission yet: the app explains, then asks for camera and storage
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("本次需要使用相机或存储权限,以便保存您的练习动作到相册", ask.findViewById<TextView>(R.id.con).text.toString())
        ask.findViewById<View>(R.id.btn_buy).performClick()
        // The three permissions are asked in the order of permissions.
        assertArrayEquals(permissions, shadowOf(d).lastRequestedPermission.requestedPermissions)

        waitUntil("the video") { players.isNotEmpty() }
        assertEquals(DataSource.toDataSource(video), shadowOf(players[0]).dataSource)
        // Each playToEnd finishes the newest player and raises the server's watched count by one;
        // after the second of the two required plays the screen finishes.
        playToEnd(players.last())
        waitUntil("the first play reported") { watched("41011") == 1 }
        playToEnd(players.last())
        waitUntil("the second play reported") { watched("41011") == 2 }
        waitUntil("the end") { d.isFinishing }
        screens.destroy(d)
        assertEquals("学习完毕", ShadowToast.getTextOfLatestToast())
        // The next screen receives the item bean as a Serializable under position, here item
        // 41011.
        val bean = shadowOf(d).nextStartedActivity.getSerializableExtra("position") as DuiBiDetailM.DataBean.DataBeanBean
        assertEquals("41011", bean.id)

        // with the permissions: no dialog; 对比 opens the comparison at once, 跳过 closes
        ShadowDialog.reset()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        val d2 = detail("41012")
        assertNull(ShadowDialog.getLatestDialog())
        waitUntil("the item") { d2.bean != null }
        d2.tap(R.id.tvDuiBi)
        // With the item loaded, tvDuiBi starts the comparison screen, and tvTiaoGuo then finishes
        // the demonstration.
        assertEquals(BiDuiActivity::class.java.name, shadowOf(d2).nextStartedActivity.component!!.className)
        d2.tap(R.id.tvTiaoGuo)
        assertTrue(d2.isFinishing)
    }

    @Test
    fun thePosePhotoIsTakenAfterTheVideoUploadedAndShared() {
        val b = comparison("41011")
        assertEquals("动作比对", b.findViewById<TextView>(R.id.tv_title_title).text.toString())
        // tvLaoShi stays hidden for this item, which has no teacher price, unlike 42011 below.
        assertFalse(b.shown(R.id.tvLaoShi))
        // the window's surface appears: the front camera shows its preview
        val surface = b.findViewById<SurfaceView>(R.id.surfaceView)
        // surfaceCreated is called on a copy of the callbacks, so a callback that changes the list
        // while running does not break the loop.
        Shadow.extract<ShadowSurfaceView>(surface).fakeSurfaceHolder.run { callbacks.toList().forEach { it.surfaceCreated(this) } }
        // Only the front camera is held open.
        assertEquals(setOf(Camera.CameraInfo.CAMERA_FACING_FRONT), DeviceCamera.inUse)

        b.tap(R.id.llStart)
        assertTrue(b.shown(R.id.llXiangJi))
        waitUntil("the video") { players.isNotEmpty() }
        assertEquals(DataSource.toDataSource(video), shadowOf(players[0]).dataSource)
        playToEnd(players.last())
        waitUntil("the countdown") { b.shown(R.id.tvDaoJiNumber) }
        // The countdown starts at 10; idling 10 s runs it out and the picture is taken.
        assertEquals("10", b.findViewById<TextView>(R.id.tvDaoJiNumber).text.toString())
        idle(10000)
        waitUntil("the photo") { b.shown(R.id.llCaoZuo) }
        assertNotNull(b.findViewById<ImageView>(R.id.ivUserPic).drawable)

        // retake: start again, a new countdown, a new photo
        b.tap(R.id.tvChongXin)
        assertTrue(b.shown(R.id.llStart))
        b.tap(R.id.llStart)
        idle(100)
        playToEnd(players.last())
        waitUntil("the countdown") { b.shown(R.id.tvDaoJiNumber) }
        idle(10000)
        waitUntil("the photo") { b.shown(R.id.llCaoZuo) }

        b.tap(R.id.tvCommit)
        // The upload is stored in the user's progress under the item id.
        waitUntil("the upload") { progress().getAsJsonObject("uploads")?.has("41011") == true }
        waitUntil("the saved message") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        val photo = URL(server.baseUrl() + progress().getAsJsonObject("uploads").get("41011").asString).readBytes()
        // A JPEG starts with FF D8, so the stored file is the frame DeviceCamera produced.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), photo.take(2))

        val share = ShadowDialog.getLatestDialog()
        assertTrue(share.isShowing)
        assertEquals("起势 定式1", share.findViewById<TextView>(R.id.tvName).text.toString())
        // The share dialog is laid out before its row is clicked, as it would be on screen.
        layout(share.window!!.decorView)
        share.findViewById<View>(R.id.llWeiXin).performClick()
        // The share fails because the client app is not installed, and the toast must carry
        // exactly this text.
        waitUntil("the share answer") { ShadowToast.getTextOfLatestToast()?.startsWith("分享失败") == true }
        assertEquals("分享失败没有安装微信客户端，无法分享", ShadowToast.getTextOfLatestToast())
        // A failed share leaves the comparison screen open.
        assertFalse(b.isFinishing)

        // the review from the study records: the teacher's picture beside the user's
        val l = list("xuexi")
        rows(l, 2, ::layout)[0].findViewById<View>(R.id.llAll).performClick()
        val review = screens.next(l, BiDuiDetailActivity::class.java)
        val pics = listOf(R.id.ivPicOne, R.id.ivPicTwo).map { review.findViewById<ImageView>(it) }
        waitUntil("both pictures") { pics.all { it.drawable != null } }
        // icon_no_pic is the image shown when loading fails, so neither picture may come from it.
        assertTrue(pics.none { shadowOf(it.drawable).createdFromResId == R.mipmap.icon_no_pic }) // loaded, not the error image
    }

    @Test
    fun comparingBeforeTheItemHasLoadedStaysOnTheDemonstration() {
        // With the server unreachable the item never loads, so tvDuiBi must start nothing.
        TestServer.whileDown {
            val d = detail("41011")
            d.tap(R.id.tvDuiBi)
            assertNull(shadowOf(d).nextStartedActivity)
        }
    }

    @Test
    fun aCameraInUseElsewhereLeavesTheComparisonOpenWithoutAPhoto() {
        val b = comparison("41011")
        // The front camera is marked held before the surface appears, so the app's open throws.
        DeviceCamera.inUse.add(Camera.CameraInfo.CAMERA_FACING_FRONT) // another app holds the front camera
        val holder = Shadow.extract<ShadowSurfaceView>(b.findViewById<SurfaceView>(R.id.surfaceView)).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        assertEquals("相机打开失败", ShadowToast.getTextOfLatestToast())
        b.tap(R.id.llStart)
        waitUntil("the video") { players.isNotEmpty() }
        playToEnd(players.last())
        waitUntil("the countdown") { b.shown(R.id.tvDaoJiNumber) }
        idle(10000)
        // No photo controls appear, and the screen stays open after the surface goes away.
        assertFalse(b.shown(R.id.llCaoZuo))
        holder.callbacks.toList().forEach { it.surfaceDestroyed(holder) }
        assertFalse(b.isFinishing)
    }

    @Test
    fun theTeacherButtonOfTheComparisonSellsGuidance() {
        val b = comparison("42011") // a course with a teacher price
        assertTrue(b.shown(R.id.tvLaoShi))
        b.tap(R.id.tvLaoShi)
        val buy = shadowOf(b).nextStartedActivity
        assertEquals(LaoShiFuDaoActivity::class.java.name, buy.component!!.className)
        // The teacher screen receives the course's teacher price and its id as extras.
        assertEquals(listOf("49.00", "2"), listOf(buy.getStringExtra("position_money"), buy.getStringExtra("position_id")))
    }
}
