/*
 * Covers the chapter's audio list (TingListActivity) and its player (PlayerMusicActivity) against
 * a fresh TestServer. recordPlayers gives the lesson file a 2 s length and collects every
 * MediaPlayer the app creates, so each play can be run to completion by advancing the main looper.
 * The local playToEnd then polls the server's watched count under "audio:<id>". Rows stay locked
 * until the one before has its required plays. An item that still owes plays repeats with a 3 s
 * countdown between plays, while one already done plays once. The last test swaps the service for
 * a proxy to feed an empty list.
 */
package com.lanlevan.taijiapp.practice

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.kecheng.PlayerMusicActivity
import com.lanlevan.taijiapp.activity.kecheng.TingListActivity
import com.lanlevan.taijiapp.bean.ShiPinListM
import com.lanlevan.taijiapp.waitUntil
import com.lanlevan.taijiapp.api.RetrofitService
import okhttp3.ResponseBody
import rx.Observable
import java.lang.reflect.Proxy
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

/** Jobs 43-44: the chapter's audio items and the audio player with the teacher's cues. */
@RunWith(RobolectricTestRunner::class)
class ListenTest {
    private val server = TestServer.fresh()
    private val phone = "13900000000"
    private val audio = server.baseUrl() + "files/lesson.wav"
    private val players = ArrayList<MediaPlayer>()
    private val screens = PracticeScreens()

    init {
        Constans.access = server.tokenFor(phone)
        // Registered before any screen opens, so the first player the app creates is already
        // recorded.
        recordPlayers(audio, players)
    }

    @After
    fun close() = screens.close()

    private fun watched(id: String) = server.user(phone)!!.getAsJsonObject("progress").getAsJsonObject("watched")?.get("audio:$id")?.asInt ?: 0

    /** Lets the player play to its end and waits for the report of that play. */
    private fun playToEnd(id: String, count: Int) {
        // The last recorded player belongs to the newest player screen.
        playToEnd(players.last())
        waitUntil("play $count reported") { watched(id) == count }
    }

    private fun list() = screens.open(TingListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), TingListActivity::class.java).putExtra("position", "101"))

    @Test
    fun audioIsPlayedTheRemainingTimesWithACountdownBetweenThenOnce() {
        val list = list()
        var r = rows(list, 2)
        // Columns: title, required plays ("2遍") and plays reported so far ("0遍").
        assertEquals(listOf("起势 听练1", "2遍", "0遍"), listOf(r[0].text(R.id.tvTitle), r[0].text(R.id.tvNumber), r[0].text(R.id.tvNumberTotal)))
        assertEquals(View.GONE, list.findViewById<View>(R.id.tvCommit).visibility)
        r[1].findViewById<View>(R.id.llAll).performClick()
        // The second item is refused until the first has its required plays.
        assertEquals("请完成上一个比对！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(list).nextStartedActivity)

        r[0].findViewById<View>(R.id.llAll).performClick()
        val music = screens.next(list, PlayerMusicActivity::class.java)
        assertEquals("起势 听练1\n【老师语音提示】", music.text(R.id.tvName))
        waitUntil("the audio") { players.isNotEmpty() }
        assertEquals(DataSource.toDataSource(audio), shadowOf(players[0]).dataSource)
        playToEnd("51011", 1)
        assertEquals(View.VISIBLE, music.findViewById<View>(R.id.llNumber).visibility)
        assertTrue(music.text(R.id.tvNumberNumber) in listOf("3", "2")) // whole seconds left of the 3 s pause
        assertFalse(music.isFinishing)
        // 2.9 s into the 3 s pause the first play is still complete and no replay has begun.
        idle(2900)
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(players[0]).state)
        // Advances through the rest of the pause, then through the second 2 s play.
        playToEnd("51011", 2)
        assertEquals(View.INVISIBLE, music.findViewById<View>(R.id.llNumber).visibility)
        waitUntil("the end") { music.isFinishing }
        assertEquals("学习完毕", ShadowToast.getTextOfLatestToast())
        screens.destroy(music)

        // Resuming the list brings in the new count, now 2 plays for the first item.
        screens.opened[0].resume()
        waitUntil("the new count") { rows(list, 2)[0].text(R.id.tvNumberTotal) == "2遍" }
        r = rows(list, 2)
        r[1].findViewById<View>(R.id.llAll).performClick()
        // Now unlocked, the second item opens with its list entry as the serializable extra, id
        // 51012.
        val item = shadowOf(list).nextStartedActivity.getSerializableExtra("position") as ShiPinListM.DataBean.DataBeanBean
        assertEquals("51012", item.id)

        // an item already listened its times plays once, with no countdown or replay after it
        r[0].findViewById<View>(R.id.llAll).performClick()
        val again = screens.next(list, PlayerMusicActivity::class.java)
        waitUntil("the audio") { players.size == 2 }
        playToEnd("51011", 3)
        waitUntil("the end") { again.isFinishing }
        // Long enough for a 3 s pause and a 2 s replay, had either followed.
        idle(5000)
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.llNumber).visibility)
        assertTrue(shadowOf(players[1]).state in setOf(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.STOPPED))
        assertEquals(3, watched("51011"))
    }

    @Test
    fun leavingDuringThePauseEndsItsCountdown() {
        val list = list()
        rows(list, 2)[0].findViewById<View>(R.id.llAll).performClick()
        val music = screens.next(list, PlayerMusicActivity::class.java)
        waitUntil("the audio") { players.isNotEmpty() }
        playToEnd("51011", 1)
        val left = music.text(R.id.tvNumberNumber)
        screens.destroy(music)
        idle(5000)
        // no more ticks on the closed screen, and no replay
        assertEquals(left, music.text(R.id.tvNumberNumber))
        // Still one player: no replay was started after the screen closed.
        assertEquals(1, players.size)
    }

    @Test
    fun anAnswerWithNoListEmptiesTheList() {
        val list = list()
        rows(list, 2)
        val real = list.retrofitService!!
        // Only practicealonelist is answered, with a body whose data list is null; every other
        // call goes to the real service, with an empty array when a method has no arguments.
        list.retrofitService = Proxy.newProxyInstance(RetrofitService::class.java.classLoader, arrayOf(RetrofitService::class.java)) { _, m, args ->
            if (m.name == "practicealonelist") Observable.just(ResponseBody.create(null, """{"code":"2000","msg":"","data":{"data":null}}"""))
            else m.invoke(real, *(args ?: arrayOf()))
        } as RetrofitService
        // Pausing and resuming the list makes it fetch again through the proxy.
        screens.opened[0].pause().resume()
        waitUntil("the empty list") { list.findViewById<View>(R.id.tvCommit).visibility == View.VISIBLE }
        rows(list, 0)
    }
}
