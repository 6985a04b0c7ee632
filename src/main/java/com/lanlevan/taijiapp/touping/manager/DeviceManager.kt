package com.lanlevan.taijiapp.touping.manager

import android.os.Handler
import android.os.Looper
import com.hpplay.sdk.source.api.IBindSdkListener
import com.hpplay.sdk.source.api.IBrowseListener
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import java.util.Collections
import java.util.WeakHashMap

/** Runs [block] on the main thread: at once when already there, else posted. */
internal fun onMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

/** Hands the cast SDK's bind, browse and connect callbacks to the screens' UI listeners. */
class DeviceManager private constructor() {
    // Held weakly as well: a screen adds its listener when created and removes it when destroyed.
    private val uiListeners = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<IUIUpdateListener, Boolean>()))

    fun addUIListener(listener: IUIUpdateListener) {
        uiListeners.add(listener)
    }

    fun removeUIListener(listener: IUIUpdateListener) {
        uiListeners.remove(listener)
    }

    private fun each(call: (IUIUpdateListener) -> Unit) = onMain { synchronized(uiListeners) { uiListeners.toList() }.forEach(call) }

    val bindListener = IBindSdkListener { success -> if (success) each { it.onBindSuccess() } }

    val browseListener = IBrowseListener { code, list -> if (code == IBrowseListener.BROWSE_SUCCESS) each { it.onUpdateDevices(list) } }

    val connectListener = object : IConnectListener {
        override fun onConnect(info: LelinkServiceInfo?, connectType: Int) = each { it.onConnect(info) }
        override fun onDisconnect(info: LelinkServiceInfo?, what: Int, extra: Int) = each { it.onDisconnect(info) }
    }

    companion object {
        private val INSTANCE = DeviceManager()
        @JvmStatic fun getInstance() = INSTANCE
    }
}
