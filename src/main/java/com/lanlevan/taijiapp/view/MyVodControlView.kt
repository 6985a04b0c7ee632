package com.lanlevan.taijiapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import com.lanlevan.taijiapp.R
import xyz.doikki.videocontroller.component.VodControlView

/**
 * Control bar placed in the screen's own layout (added to the controller as a separate
 * component): it stays shown with play button, times and seek bar instead of fading out with the
 * controller. No fullscreen button: the bar lies outside the video and would be left behind.
 */
class MyVodControlView(context: Context, attrs: AttributeSet?) : VodControlView(context, attrs) {
    init {
        findViewById<View>(R.id.fullscreen).visibility = GONE
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        visibility = VISIBLE
        findViewById<View>(R.id.bottom_container).visibility = VISIBLE
        findViewById<View>(R.id.bottom_progress).visibility = GONE
    }
}
