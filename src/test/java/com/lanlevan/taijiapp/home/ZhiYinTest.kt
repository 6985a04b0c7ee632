/*
 * Follows the guide module from the chapter page to its end. guideDone() reads the test user's
 * progress on the server and says whether guide "101" is recorded. The test opens course 1 and
 * taps the first module to follow into ZhiYinActivity. It pages through the guide's images and
 * waits for the server to record the guide. Pressing finish closes the guide, and resuming the
 * course screen shows the next module unlocked.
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
import com.lanlevan.taijiapp.activity.kecheng.ZhiYinActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ZhiYinTest {
    private val server = TestServer.fresh()
    private val phone = "13800000000"

    /**
     * The safe call makes a missing guide object count as not done.
     */
    private fun guideDone() = server.user(phone)!!.getAsJsonObject("progress").getAsJsonObject("guide")?.has("101") == true

    @Test
    fun guidePagesThroughItsImagesAndTheLastPageUnlocksTheNextModule() {
        Constans.access = server.tokenFor(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), KeChengMainActivity::class.java).putExtra("id", "1")
        val course = Robolectric.buildActivity(KeChengMainActivity::class.java, intent).setup()
        waitUntil("the chapters") { course.get().fragmentsBotton.isNotEmpty() }
        val grid = course.get().fragmentsBotton[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the modules") { grid.adapter!!.itemCount == 6 }
        ShadowLooper.idleMainLooper()
        fun lock(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.ivSuo).visibility
        // The second module starts locked for this user.
        assertEquals(View.VISIBLE, lock(1))
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val guide = follow(course.get(), ZhiYinActivity::class.java)
        val counter = guide.findViewById<TextView>(R.id.tvNumber)
        waitUntil("the pages") { counter.text.toString() == "1/2" }
        // The finish button stays hidden on the first page.
        assertEquals(View.GONE, guide.fragments[0].requireView().findViewById<View>(R.id.tvFinish).visibility)
        assertFalse(guideDone())

        // Setting currentItem directly updates the page counter at once.
        guide.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        assertEquals("2/2", counter.text.toString())
        // Reaching the last page reports the guide to the server without any tap.
        waitUntil("the report") { guideDone() }
        val finish = guide.fragments[1].requireView().findViewById<View>(R.id.tvFinish)
        assertEquals(View.VISIBLE, finish.visibility)
        finish.performClick()
        assertTrue(guide.isFinishing)

        // back on the chapter page, the next module is open
        course.pause().resume()
        // lock() looks the row up again, so it reads the row bound after resume.
        waitUntil("the unlocked module") { lock(1) == View.GONE }
    }
}
