package com.lanlevan.taijiapp.touping.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Tells the cast screen when the network (connectivity or Wi-Fi hotspot state) changes. */
class MyNetworkReceiver : BroadcastReceiver() {
    private var uiListener: IUIUpdateListener? = null

    fun setUIListener(listener: IUIUpdateListener) {
        uiListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        uiListener?.onNetChanged()
    }
}
