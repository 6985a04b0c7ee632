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
import com.lanlevan.taijiapp.activity.kecheng.PlayerMusicActivity
import com.lanlevan.taijiapp.activity.kecheng.TingListActivity
import com.lanlevan.taijiapp.bean.ShiPinListM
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

/** Jobs 43-44: the chapter's audio items and the audio player with the teacher's cues. */
@RunWith(RobolectricTestRunner::class)
class ListenTest {
    private val server = TestServer.fresh()
    private val phone = "13900000000"
    private val audio = server.baseUrl() + "files/lesson.wav"
    private val players = ArrayList<MediaPlayer>()
    private val opened = ArrayList<ActivityController<*>>()

    init {
        Constans.access = server.tokenFor(phone)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(2000, 0))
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

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun watched(id: String) = server.user(phone)!!.getAsJsonObject("progress").getAsJsonObject("watched")?.get("audio:$id")?.asInt ?: 0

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
    fun audioIsPlayedTheRemainingTimesWithACountdownBetweenThenOnce() {
        val list = open(TingListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), TingListActivity::class.java).putExtra("position", "101"))
        var r = rows(list, 2)
        assertEquals(listOf("起势 听练1", "2遍", "0遍"), listOf(r[0].text(R.id.tvTitle), r[0].text(R.id.tvNumber), r[0].text(R.id.tvNumberTotal)))
        assertEquals(View.GONE, list.findViewById<View>(R.id.tvCommit).visibility)
        r[1].findViewById<View>(R.id.llAll).performClick()
        assertEquals("请完成上一个比对！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(list).nextStartedActivity)

        r[0].findViewById<View>(R.id.llAll).performClick()
        val music = next(list, PlayerMusicActivity::class.java)
        assertEquals("起势 听练1\n【老师语音提示】", music.text(R.id.tvName))
        waitUntil("the audio") { players.isNotEmpty() }
        assertEquals(DataSource.toDataSource(audio), shadowOf(players[0]).dataSource)
        playToEnd("51011", 1)
        assertEquals(View.VISIBLE, music.findViewById<View>(R.id.llNumber).visibility)
        assertTrue(music.text(R.id.tvNumberNumber) in listOf("3", "2")) // whole seconds left of the 3 s pause
        assertFalse(music.isFinishing)
        idle(2900)
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(players[0]).state)
        playToEnd("51011", 2)
        assertEquals(View.INVISIBLE, music.findViewById<View>(R.id.llNumber).visibility)
        waitUntil("the end") { music.isFinishing }
        assertEquals("学习完毕", ShadowToast.getTextOfLatestToast())
        destroy(music)

        opened[0].resume()
        waitUntil("the new count") { rows(list, 2)[0].text(R.id.tvNumberTotal) == "2遍" }
        r = rows(list, 2)
        r[1].findViewById<View>(R.id.llAll).performClick()
        val item = shadowOf(list).nextStartedActivity.getSerializableExtra("position") as ShiPinListM.DataBean.DataBeanBean
        assertEquals("51012", item.id)

        // an item already listened its times plays once, with no countdown or replay after it
        r[0].findViewById<View>(R.id.llAll).performClick()
        val again = next(list, PlayerMusicActivity::class.java)
        waitUntil("the audio") { players.size == 2 }
        playToEnd("51011", 3)
        waitUntil("the end") { again.isFinishing }
        idle(5000)
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.llNumber).visibility)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[1]).state)
        assertEquals(3, watched("51011"))
    }
}
