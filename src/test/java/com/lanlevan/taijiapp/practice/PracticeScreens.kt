package com.lanlevan.taijiapp.practice

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.waitUntil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

/** The screens a practice test opened; the test closes them all after it ([close]). */
class PracticeScreens {
    val opened = ArrayList<ActivityController<*>>()

    fun <T : Activity> open(cls: Class<T>, i: Intent): T = Robolectric.buildActivity(cls, i).also { opened.add(it) }.setup().get()

    /** The screen [from] started, in front of it (so [from] is paused). */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val i = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, i.component!!.className)
        opened.first { it.get() === from }.pause()
        return open(cls, i)
    }

    /** Closes a finished screen, as the system does. */
    fun destroy(a: Activity) = opened.first { it.get() === a }.pause().stop().destroy()

    /** Closes the screens still open, in the order they were opened or [newestFirst]. */
    fun close(newestFirst: Boolean = false) =
        (if (newestFirst) opened.reversed() else opened).forEach { runCatching { it.pause().stop().destroy() } }
}

/** The first [n] rows of [a]'s list, once it has [n], laid out by [layOut] (1080 px wide, 3000 px tall by default). */
internal fun rows(a: Activity, n: Int, layOut: (View) -> Unit = ::layOutTall): List<View> {
    val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
    waitUntil("$n rows") { rv.adapter!!.itemCount == n }
    layOut(rv)
    return (0 until n).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
}

private fun layOutTall(v: View) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
    v.layout(0, 0, 1080, 3000)
}

internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

internal fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

internal fun Activity.tap(id: Int) {
    idle(600)
    findViewById<View>(id).performClick()
}

internal fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

/** Lets [url] play for 2 s and adds each player the app creates to [players]. */
internal fun recordPlayers(url: String, players: MutableList<MediaPlayer>) {
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(2000, 0))
    ShadowMediaPlayer.setCreateListener { p, _ -> players.add(p) }
}

/** Lets [player] play to its end (after the pause before a replay, if it is in that pause). */
internal fun playToEnd(player: MediaPlayer) {
    val p = shadowOf(player)
    var ms = 0
    while (p.state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED && ms < 10000) ms += step() // the pause before a replay
    while (p.state != ShadowMediaPlayer.State.PLAYBACK_COMPLETED && p.state != ShadowMediaPlayer.State.END && ms < 20000) ms += step()
}

private fun step(): Int {
    idle(50)
    return 50
}
