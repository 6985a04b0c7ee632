/*
 * Runs the chapter's video list (ShiPinListActivity) and its player (PlayerActivity) against a
 * fresh TestServer, counting plays under "video:<id>" in the user's progress. The video URL points
 * at the lesson file that recordPlayers gives a 2 s length, so each play ends once the looper
 * advances far enough. The test checks that videos open in order, that a video replays after the 3
 * s countdown, and that the screen closes with a toast. It also checks that a video already
 * watched its times plays once more.
 */
package com.lanlevan.taijiapp.practice

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Jobs 40-41: the chapter's videos, played the remaining number of times. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val server = TestServer.fresh()
    private val phone = "13900000000"
    /**
     * The same file as the audio tests; recordPlayers below registers it as 2 s long.
     */
    private val video = server.baseUrl() + "files/lesson.wav"
    private val players = ArrayList<MediaPlayer>()
    private val screens = PracticeScreens()

    init {
        Constans.access = server.tokenFor(phone)
        recordPlayers(video, players)
    }

    @After
    fun close() = screens.close()

    private fun watched(id: String) = server.user(phone)!!.getAsJsonObject("progress").getAsJsonObject("watched")?.get("video:$id")?.asInt ?: 0

    /** Lets the player play to its end and waits for the report of that play. */
    private fun playToEnd(id: String, count: Int) {
        playToEnd(players.last())
        waitUntil("play $count reported") { watched(id) == count }
    }

    @Test
    fun videosArePlayedInOrderTheRequiredTimesAndCounted() {
        val listIntent = Intent(RuntimeEnvironment.getApplication(), ShiPinListActivity::class.java).putExtra("position", "101")
        // The list is opened first, so it is opened[0] when resumed below.
        val list = screens.open(ShiPinListActivity::class.java, listIntent)
        var r = rows(list, 3)
        assertEquals(listOf("起势 示范1", "2遍", "0遍"), listOf(r[0].text(R.id.tvTitle), r[0].text(R.id.tvNumber), r[0].text(R.id.tvNumberTotal)))
        // The type label shows on the first two rows only.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), r.map { it.findViewById<View>(R.id.tvType).visibility })
        assertEquals(View.GONE, list.findViewById<View>(R.id.tvCommit).visibility)

        r[1].findViewById<View>(R.id.llAll).performClick()
        // The second video stays locked until the first is watched its times.
        assertEquals("请观看完上个视频！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(list).nextStartedActivity)

        r[0].findViewById<View>(R.id.llAll).performClick()
        val player = screens.next(list, PlayerActivity::class.java)
        waitUntil("the video") { players.isNotEmpty() }
        assertEquals(DataSource.toDataSource(video), shadowOf(players[0]).dataSource)
        playToEnd("21011", 1)
        // the pause between plays counts down the item's interval (3 s), then the video plays again
        assertEquals("3", player.findViewById<View>(R.id.llAll).text(R.id.tvNumber))
        assertTrue(!player.isFinishing)
        // Still within the countdown after 2.9 s: the first play is complete and nothing replays
        // yet.
        idle(2900)
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(players[0]).state)
        playToEnd("21011", 2)
        waitUntil("the end") { player.isFinishing }
        assertEquals("视频学习完毕", ShadowToast.getTextOfLatestToast())
        screens.destroy(player)

        // back on the list: the new count, the next video open
        screens.opened[0].resume()
        r = rows(list, 3)
        waitUntil("the new count") { rows(list, 3)[0].text(R.id.tvNumberTotal) == "2遍" }
        r = rows(list, 3)
        r[1].findViewById<View>(R.id.llAll).performClick()
        // Unlike the audio list, this starts the player with the item id as a string extra.
        assertEquals("21012", shadowOf(list).nextStartedActivity.getStringExtra("position"))

        // a video already seen its times plays once more, then the screen closes
        r[0].findViewById<View>(R.id.llAll).performClick()
        val again = screens.next(list, PlayerActivity::class.java)
        // A second player instance is created for the new screen.
        waitUntil("the video") { players.size == 2 }
        playToEnd("21011", 3)
        // Unlike the first visit, one more play is enough to close the screen.
        waitUntil("the end") { again.isFinishing }
    }
}
