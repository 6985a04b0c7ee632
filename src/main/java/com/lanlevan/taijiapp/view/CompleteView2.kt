/*
 * Shows a plain end-of-play cover inside the video controller; the player reports each play state
 * here, and only the completed state shows it and announces the finish, while every other state
 * hides it.
 */
package com.lanlevan.taijiapp.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.lanlevan.taijiapp.databinding.DkplayerLayoutCompleteViewBinding
import com.lanlevan.taijiapp.event.PlayFinishEvent
import org.greenrobot.eventbus.EventBus
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView

/**
 * End-of-play layer for screens that run their own pause and replay (PlayerMusicActivity,
 * BiDuiActivity): it covers the finished video, without a countdown, and posts PlayFinishEvent.
 */
class CompleteView2(context: Context) : FrameLayout(context), IControlComponent {
    init {
        visibility = GONE
        // The llAll row of the shared complete-view layout stays hidden, so this cover never shows
        // that row.
        DkplayerLayoutCompleteViewBinding.inflate(LayoutInflater.from(context), this, true).llAll.visibility = GONE
    }

    override fun onPlayStateChanged(playState: Int) {
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            visibility = VISIBLE
            // Raised above the controller's other components so it is drawn on top of them.
            bringToFront()
            // Posted on each completion, so subscribers get one event per finished play, replays
            // included.
            EventBus.getDefault().post(PlayFinishEvent())
        } else {
            visibility = GONE
        }
    }

    /**
     * No ControlWrapper is kept, since pause and replay are left to the hosting screen.
     */
    override fun attach(controlWrapper: ControlWrapper) {}

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}

    override fun onPlayerStateChanged(playerState: Int) {}

    override fun setProgress(duration: Int, position: Int) {}

    override fun onLockStateChanged(isLocked: Boolean) {}
}
