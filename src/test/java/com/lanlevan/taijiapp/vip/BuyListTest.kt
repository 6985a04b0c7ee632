/*
 * Drives the purchase-history screen against TestServer. The test logs in by storing a
 * server-issued token in Constans.access, then opens the Mine tab of MainActivity and follows its
 * purchase-record entry to BuyListActivity. It waits for the single bought course, checks the
 * row's three texts, and checks that tapping the row asks for KeChengMainActivity with that
 * course's id.
 */
package com.lanlevan.taijiapp.vip

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.MainActivity
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.kecheng.BuyListActivity
import com.lanlevan.taijiapp.activity.kecheng.KeChengMainActivity
import com.lanlevan.taijiapp.follow
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuyListTest {
    private val server = TestServer.fresh()

    @Test
    fun boughtCoursesAreListedAndOpenTheCourse() {
        Constans.access = server.tokenFor("13900000000")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.llWoDe).performClick()
        // The tab's views appear only after asynchronous loading, so waitUntil polls until the
        // entry is shown before it is clicked.
        waitUntil("the Mine tab") { main.findViewById<View>(R.id.llGouMaiJiLu)?.isShown == true }
        main.findViewById<View>(R.id.llGouMaiJiLu).performClick()
        val a = follow(main, BuyListActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the bought courses") { rv.adapter!!.itemCount == 1 }
        // Robolectric does not lay out the list by itself. Measuring and laying it out at
        // 1080×1920 makes the RecyclerView create its child rows, so getChildAt(0) returns the
        // first row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val row = rv.getChildAt(0)
        assertEquals(listOf("单独付费课程", "陈式太极拳精要", "单独付费课程：名师精讲陈式太极核心要领"),
            listOf(R.id.tvType, R.id.tvName, R.id.tvIntroduction).map { row.findViewById<TextView>(it).text.toString() })

        row.findViewById<View>(R.id.llAll).performClick()
        // The shadow only records the intent that was started; the course screen is not actually
        // created.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(KeChengMainActivity::class.java.name, next.component!!.className)
        assertEquals("3", next.getStringExtra("id"))
    }
}
