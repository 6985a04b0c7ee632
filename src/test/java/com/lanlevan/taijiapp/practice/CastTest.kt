/*
 * Tests casting from the player: its fullscreen button opens TouPingActivity, which browses for
 * receivers and passes the chosen one, the video url and title to TouPingZhongActivity, where
 * playback is paused, resumed, seeked and left. Each test gets a fresh TestServer and a token set
 * in init, before any screen opens. PracticeScreens records the opened activities and close tears
 * them down newest first after each test. devices lays the receiver list out at a fixed size so
 * every adapter row has a view holder to read.
 */
package com.lanlevan.taijiapp.practice

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.TestServer
import com.lanlevan.taijiapp.activity.kecheng.PlayerActivity
import com.lanlevan.taijiapp.touping.manager.TouPingActivity
import com.lanlevan.taijiapp.touping.manager.TouPingZhongActivity
import com.lanlevan.taijiapp.waitUntil
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 42, 70-71: casting the video from the player's fullscreen button to the stand-in receiver. */
@RunWith(RobolectricTestRunner::class)
class CastTest {
    /**
     * fresh() returns the server, kept for baseUrl and tokenFor.
     */
    private val server = TestServer.fresh()
    private val screens = PracticeScreens()

    init {
        Constans.access = server.tokenFor("13900000000")
    }

    @After
    fun close() = screens.close(newestFirst = true)

    private fun devices(a: Activity): List<TextView> {
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        // A height spec of 0 is UNSPECIFIED, so rows keep their natural height; the layout then
        // gives 1080 by 1920 so each row is bound, since findViewHolderForAdapterPosition returns
        // null for an unbound row and the !! would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        rv.layout(0, 0, 1080, 1920)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
    }

    @Test
    fun theVideoIsCastToTheFoundReceiverAndControlled() {
        // The position extra picks the video item on the server.
        val player = screens.open(PlayerActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).putExtra("position", "21011"))
        waitUntil("the video's detail") { player.bean != null }
        player.findViewById<View>(R.id.fullscreen).performClick()
        val search = screens.next(player, TouPingActivity::class.java)
        waitUntil("the receiver") { search.sheBeiList.isNotEmpty() }
        val rows = devices(search)
        assertEquals(listOf("本机测试接收端"), rows.map { it.text.toString() })
        // The only receiver is selected already, so tvCommit works without tapping its row.
        assertTrue(rows[0].isSelected)
        search.tap(R.id.tvCommit)
        val intent = shadowOf(search).nextStartedActivity
        // The intent carries the server's lesson file as url and the item name as title.
        assertEquals(listOf(server.baseUrl() + "files/lesson.wav", "起势 示范1"), listOf(intent.getStringExtra("url"), intent.getStringExtra("title")))

        // The casting screen is opened directly with the intent the search screen started.
        val cast = screens.open(TouPingZhongActivity::class.java, intent)
        assertEquals(listOf("起势 示范1", "本机测试接收端", "正在投屏中"), listOf(cast.text(R.id.tvTitle), cast.text(R.id.tvSheBeiName), cast.text(R.id.tvStatus)))
        idle(1000)
        // One second of idling moves playback to 00:01 of a 01:00 total.
        assertEquals(listOf("00:01", "01:00"), listOf(cast.text(R.id.mCurrTime), cast.text(R.id.mTotalTime)))

        cast.tap(R.id.ivKaiGuan)
        assertEquals("投屏已暂停", cast.text(R.id.tvStatus))
        val paused = cast.text(R.id.mCurrTime)
        idle(3000)
        // While paused, three more seconds leave the time unchanged.
        assertEquals(paused, cast.text(R.id.mCurrTime))
        cast.tap(R.id.ivKaiGuan)
        assertEquals("正在投屏中", cast.text(R.id.tvStatus))

        val bar = cast.findViewById<SeekBar>(R.id.mProgressBar)
        // Progress is in seconds here: 58 shows as 00:58, and 2.5 s more reaches the 60 s end,
        // where the receiver's completion finishes the screen.
        bar.progress = 58
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals("00:58", cast.text(R.id.mCurrTime))
        assertFalse(cast.isFinishing)
        idle(2500)
        assertTrue("finishes when the receiver completes", cast.isFinishing)

        // cast again and leave: the receiver stops, the screen closes
        val again = screens.open(TouPingZhongActivity::class.java, intent)
        idle(1000)
        // tvTuiChu finishes the screen and stops playback, so the time stays where it was left.
        again.tap(R.id.tvTuiChu)
        assertTrue(again.isFinishing)
        val left = again.text(R.id.mCurrTime)
        idle(3000)
        assertEquals(left, again.text(R.id.mCurrTime))
    }

    @Test
    fun castingNeedsAChosenReceiverThatIsOnline() {
        val player = screens.open(PlayerActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).putExtra("position", "21011"))
        waitUntil("the video's detail") { player.bean != null }
        player.tap(R.id.fullscreen)
        val i = shadowOf(player).nextStartedActivity

        // while browsing: a wait dialog that cannot be cancelled, and no receiver to cast to
        val search = Robolectric.buildActivity(TouPingActivity::class.java, i).also { screens.opened.add(it) }.create().get()
        val wait = ShadowDialog.getLatestDialog()
        assertTrue(wait.isShowing)
        assertFalse(shadowOf(wait).isCancelable)
        // Committing before any receiver is found only toasts.
        search.findViewById<View>(R.id.tvCommit).performClick()
        assertEquals("请选择投屏设备！", ShadowToast.getTextOfLatestToast())
        waitUntil("the receiver") { search.sheBeiList.isNotEmpty() }
        // The wait dialog is dismissed once the receiver list fills.
        assertFalse(wait.isShowing)

        // a receiver that is not on the network
        val gone = Intent(i).setClass(search, TouPingZhongActivity::class.java).putExtra("url", server.baseUrl() + "files/lesson.wav")
            .putExtra("info", """{"name":"客厅电视","ip":"192.168.1.20"}""")
        screens.open(TouPingZhongActivity::class.java, gone)
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "接收端不在线" }
    }
}
