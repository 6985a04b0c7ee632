package com.lanlevan.taijiapp.view

import android.content.Context
import xyz.doikki.videocontroller.component.VodControlView

/**
 * Bottom bar of the full-screen player, on the app's dkplayer_layout_vod_control_view
 * (total_time inside the bottom_container LinearLayout); PlayerActivity puts casting on its
 * fullscreen button.
 */
class PlayVodControlView(context: Context) : VodControlView(context)
