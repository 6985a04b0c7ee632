package com.lanlevan.taijiapp.practice

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.kecheng.PlayerActivity
import com.lanlevan.taijiapp.activity.kecheng.ShiPinListActivity
import com.lanlevan.taijiapp.waitUntil
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

/** Jobs 40-41: the chapter's videos, played the remaining number of times. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val server = TestServer.fresh()
    private val phone = "13900000000"
    private val video = server.baseUrl() + "files/lesson.wav"
    private val players = ArrayList<MediaPlayer>()
    private val opened = ArrayList<ActivityController<*>>()

    init {
        Constans.access = server.tokenFor(phone)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(2000, 0))
        ShadowMediaPlayer.setCreateListener { p, _ -> players.add(p) }
    }

    @After
    fun close() = opened.forEach { runCatching { it.pause().stop().destroy() } }

    private fun <T : Activity> open(cls: Class<T>, i: Intent): T = Robolectric.buildActivity(cls, i).also { opened.add(it) }.setup().get()

    /** The screen [from] started, in front of it (so [from] is paused). */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val i = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, i.component!!.className)
        opened.first { it.get() === from }.pause()
        return open(cls, i)
    }

    private fun rows(a: Activity, n: Int): List<View> {
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("$n rows") { rv.adapter!!.itemCount == n }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        rv.layout(0, 0, 1080, 3000)
        return (0 until n).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun watched(id: String) = server.user(phone)!!.getAsJsonObject("progress").getAsJsonObject("watched")?.get("video:$id")?.asInt ?: 0

    /** Closes a finished screen, as the system does. */
    private fun destroy(a: Activity) = opened.first { it.get() === a }.pause().stop().destroy()

    private fun step(): Int {
        idle(50)
        return 50
    }

    /** Lets the player play to its end and waits for the report of that play. */
    private fun playToEnd(id: String, count: Int) {
        val p = shadowOf(players.last())
        var ms = 0
        while (p.state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED && ms < 10000) ms += step() // the pause before a replay
        while (p.state != ShadowMediaPlayer.State.PLAYBACK_COMPLETED && p.state != ShadowMediaPlayer.State.END && ms < 20000) ms += step()
        waitUntil("play $count reported") { watched(id) == count }
    }

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun videosArePlayedInOrderTheRequiredTimesAndCounted() {
        val listIntent = Intent(RuntimeEnvironment.getApplication(), ShiPinListActivity::class.java).putExtra("position", "101")
        val list = open(ShiPinListActivity::class.java, listIntent)
        var r = rows(list, 3)
        assertEquals(listOf("起势 示范1", "2遍", "0遍"), listOf(r[0].text(R.id.tvTitle), r[0].text(R.id.tvNumber), r[0].text(R.id.tvNumberTotal)))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), r.map { it.findViewById<View>(R.id.tvType).visibility })
        assertEquals(View.GONE, list.findViewById<View>(R.id.tvCommit).visibility)

        r[1].findViewById<View>(R.id.llAll).performClick()
        assertEquals("请观看完上个视频！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(list).nextStartedActivity)

        r[0].findViewById<View>(R.id.llAll).performClick()
        val player = next(list, PlayerActivity::class.java)
        waitUntil("the video") { players.isNotEmpty() }
        assertEquals(DataSource.toDataSource(video), shadowOf(players[0]).dataSource)
        playToEnd("21011", 1)
        // the pause between plays counts down the item's interval (3 s), then the video plays again
        assertEquals("3", player.findViewById<View>(R.id.llAll).text(R.id.tvNumber))
        assertTrue(!player.isFinishing)
        idle(2900)
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(players[0]).state)
        playToEnd("21011", 2)
        waitUntil("the end") { player.isFinishing }
        assertEquals("视频学习完毕", ShadowToast.getTextOfLatestToast())
        destroy(player)

        // back on the list: the new count, the next video open
        opened[0].resume()
        r = rows(list, 3)
        waitUntil("the new count") { rows(list, 3)[0].text(R.id.tvNumberTotal) == "2遍" }
        r = rows(list, 3)
        r[1].findViewById<View>(R.id.llAll).performClick()
        assertEquals("21012", shadowOf(list).nextStartedActivity.getStringExtra("position"))

        // a video already seen its times plays once more, then the screen closes
        r[0].findViewById<View>(R.id.llAll).performClick()
        val again = next(list, PlayerActivity::class.java)
        waitUntil("the video") { players.size == 2 }
        playToEnd("21011", 3)
        waitUntil("the end") { again.isFinishing }
    }
}
