/*
 * Exercises KeChengMainActivity, the course screen, with its own stub server per test. screen()
 * logs in as a given phone and starts the screen for a course id. It returns the controller once
 * fragmentsBotton has pages, so a test can also recreate the activity. Extension helpers read the
 * shown chapter title, tap with a 600 ms idle before and a full idle after, and fetch the
 * six-module grid of the current bottom page. Tests cover moving between chapters by arrows and
 * the number strip, a stored last chapter beyond the course, recreation, module locks and the VIP
 * gate. Constans.access and Constans.userVipType are globals that the tests set.
 */
package com.lanlevan.taijiapp.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.kecheng.KeChengMainActivity
import com.lanlevan.taijiapp.activity.kecheng.ShiPinListActivity
import com.lanlevan.taijiapp.activity.kecheng.ZhiYinActivity
import com.lanlevan.taijiapp.activity.vip.VipMainActivity
import com.lanlevan.taijiapp.dialog.MyBaseDialog
import com.lanlevan.taijiapp.waitUntil
import com.google.gson.JsonObject
import stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class KeChengMainTest {
    private val server = TestServer.fresh()

    /** The course screen of [id] as [phone] opens it, once its chapters are in. */
    private fun screen(phone: String, id: String): ActivityController<KeChengMainActivity> {
        Constans.access = server.tokenFor(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), KeChengMainActivity::class.java).putExtra("id", id)
        val screen = Robolectric.buildActivity(KeChengMainActivity::class.java, intent).setup()
        // The chapters come from the server, so the pages only appear some time after setup().
        waitUntil("the chapters") { screen.get().fragmentsBotton.isNotEmpty() }
        return screen
    }

    private fun course(phone: String, id: String) = screen(phone, id).get()

    private fun KeChengMainActivity.chapter() = findViewById<TextView>(R.id.tvBiaoTi).text.toString()

    private fun KeChengMainActivity.tap(id: Int) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        findViewById<View>(id).performClick()
        // Draining the looper after the click lets posted page changes apply before the test
        // asserts.
        ShadowLooper.idleMainLooper()
    }

    /** The module grid of the chapter shown, once loaded. */
    private fun KeChengMainActivity.modules(): RecyclerView {
        // position is the activity's current bottom page; requireView() throws if that page's
        // fragment has no view yet.
        val grid = fragmentsBotton[position].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Each chapter has six modules, so a count of 6 means the grid has loaded.
        waitUntil("the modules") { grid.adapter!!.itemCount == 6 }
        return grid
    }

    private fun RecyclerView.row(i: Int): View {
        // Scrolling first makes the row laid out; findViewHolderForAdapterPosition returns null
        // for rows that are not.
        scrollToPosition(i)
        ShadowLooper.idleMainLooper()
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Reads the message of the latest dialog, which must be a MyBaseDialog or the cast fails.
     */
    private fun dialogText() = (ShadowDialog.getLatestDialog() as MyBaseDialog).findViewById<TextView>(R.id.tvMessageTwo).text.toString()

    @Test
    fun courseShowsItsSectionsAndMovesBetweenChaptersByArrowsAndNumbers() {
        val a = course("13900000000", "1")
        assertEquals("太极入门八式", a.findViewById<TextView>(R.id.tv_title_title).text.toString())
        assertEquals("第1节  起势", a.chapter())
        // On the first chapter the back arrow is invisible.
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.ivHouTui).visibility)
        val top = a.findViewById<ViewPager>(R.id.viewPagerTop)
        // The top pager shows the stage; stage 1 of this course holds two chapters.
        assertEquals(listOf("第1阶段（共2节）", "目标：放松身体，掌握站桩与起势", "要点：站桩、起势、呼吸"),
            listOf(R.id.tvName, R.id.tvXueShi, R.id.tvMuBiao).map { a.fragmentsTop[0].requireView().findViewById<TextView>(it).text.toString() })

        a.tap(R.id.ivQianJin)
        assertEquals("第2节  野马分鬃", a.chapter())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ivHouTui).visibility)
        // Chapter 2 is still in stage 1, so the top pager stays on index 0.
        assertEquals(0, top.currentItem)

        val strip = a.findViewById<RecyclerView>(R.id.recyclerViewNumber)
        // Strip position 3 carries the label "4"; the row is already laid out without scrolling.
        val four = strip.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.tv)
        assertEquals("4", four.text.toString())
        four.performClick()
        assertEquals("第4节  搂膝拗步", a.chapter())
        // Chapter 4 lies in the second stage (top index 1) and is the last chapter, so the forward
        // arrow hides.
        assertEquals(1, top.currentItem)
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.ivQianJin).visibility)

        a.tap(R.id.ivHouTui)
        assertEquals("第3节  白鹤亮翅", a.chapter())
        // Going back to chapter 3 keeps the second stage.
        assertEquals(1, top.currentItem)
    }

    @Test
    fun aLastStudiedChapterPastTheCoursesEndOpensItsLastChapter() {
        // the record points at a 4th chapter; this course has 2
        val store = StubServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(server)
        val db = store.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(store) as JsonObject
        db.getAsJsonArray("users").map { it.asJsonObject }.first { it["mobile"].asString == "13900000000" }
            .getAsJsonObject("progress").getAsJsonObject("lastchapter").addProperty("3", "104")
        val a = course("13900000000", "3")
        waitUntil("the chapter") { a.chapter() == "第2节  野马分鬃" }
        // The stored chapter is clamped to the last page, index 1 of the two.
        assertEquals(1, a.findViewById<ViewPager>(R.id.viewPagerBottom).currentItem)
    }

    @Test
    fun aCourseScreenTheSystemRecreatesComesBack() {
        val screen = screen("13900000000", "1")
        ShadowLooper.idleMainLooper()
        screen.recreate() // e.g. on rotation: the pages come back without their chapters
        // The title is only right again once the recreated screen has reloaded its chapters.
        waitUntil("the chapters again") { screen.get().chapter() == "第1节  起势" }
    }

    @Test
    fun chapterPageShowsSixModulesWithLocksAndOpensTheUnlockedOnes() {
        val a = course("13900000000", "1") // guide of chapter 1 done
        val grid = a.modules()
        assertEquals(listOf("学习指引", "看着学练", "判断对错", "定式比对", "听着学练", "自练体会"),
            (0..5).map { grid.row(it).findViewById<TextView>(R.id.textView).text.toString() })
        // Only the first two modules are unlocked: the guide is done, which opens the module after
        // it.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            (0..5).map { grid.row(it).findViewById<View>(R.id.ivSuo).visibility })

        grid.row(0).performClick()
        shadowOf(a).nextStartedActivity.let {
            assertEquals(ZhiYinActivity::class.java.name, it.component!!.className)
            // The chapter id "101" is passed on, and EXTRA_IS_FINISH is true because this user
            // finished the guide.
            assertEquals("101", it.getStringExtra(ZhiYinActivity.EXTRA_ID))
            assertEquals(true, it.getBooleanExtra(ZhiYinActivity.EXTRA_IS_FINISH, false))
        }
        grid.row(1).performClick()
        // Each nextStartedActivity call consumes the intent, so this one belongs to the second
        // click only.
        shadowOf(a).nextStartedActivity.let {
            assertEquals(ShiPinListActivity::class.java.name, it.component!!.className)
            assertEquals("101", it.getStringExtra(ShiPinListActivity.EXTRA_ID))
        }
        grid.row(2).performClick()
        assertEquals("请先完成上一模块学习任务后，\n解锁当前模块", dialogText())
        // A locked module opens a dialog and starts nothing.
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun memberChaptersAfterASectionsFirstAskANonMemberToUpgrade() {
        // This user opens course 2; its first chapter opens directly.
        val a = course("13800000000", "2")
        a.modules().row(0).performClick()
        assertEquals(ZhiYinActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        a.tap(R.id.ivQianJin)
        a.modules().row(0).performClick()
        // The second chapter is gated for this user, so nothing starts and the upgrade dialog
        // shows.
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("该课程需要升级会员后查看", dialogText())
        val right = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvRight)
        assertEquals("去升级", right.text.toString())
        right.performClick()
        assertEquals(VipMainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // the screen reloads the user's VIP type: a member goes straight in
        Constans.userVipType = "1"
        // Setting "1" first means the wait below only passes once the screen has loaded "2" for
        // this member.
        val member = course("13900000000", "2")
        waitUntil("the VIP type") { Constans.userVipType == "2" }
        member.tap(R.id.ivQianJin)
        member.modules().row(0).performClick()
        assertEquals(ZhiYinActivity::class.java.name, shadowOf(member).nextStartedActivity.component!!.className)
    }
}
