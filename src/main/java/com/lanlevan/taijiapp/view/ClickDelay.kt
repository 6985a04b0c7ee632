package com.lanlevan.taijiapp.view

import android.os.SystemClock
import android.view.View

private const val CLICK_DELAY = 500L

/**
 * Click listener that ignores repeat taps on the same view within 500 ms, so a double tap opens a
 * screen or sends a request only once.
 */
fun View.clickDelay(action: () -> Unit) {
    var last = -CLICK_DELAY
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= CLICK_DELAY) {
            last = now
            action()
        }
    }
}

/** Same as [View.clickDelay], in call form. */
@JvmName("clickDelayOn")
fun clickDelay(view: View, action: () -> Unit) = view.clickDelay(action)
