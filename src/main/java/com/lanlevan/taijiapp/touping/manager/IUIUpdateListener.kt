package com.lanlevan.taijiapp.touping.manager

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/** What a cast screen hears from DeviceManager and MyNetworkReceiver (always on the main thread). */
interface IUIUpdateListener {
    fun onBindSuccess()
    fun onUpdateDevices(list: List<LelinkServiceInfo>?)
    fun onConnect(info: LelinkServiceInfo?)
    fun onDisconnect(info: LelinkServiceInfo?)
    fun onNetChanged()
}
