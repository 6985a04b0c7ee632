/*
 * Keeps one shared list of player listeners and exposes playerListener, a single object whose
 * every callback is relayed with the same arguments to all listeners in the list. Relaying goes
 * through each, which hands the loop to onMain. Only one instance exists, reached through
 * getInstance.
 */
package com.lanlevan.taijiapp.touping.manager

import com.hpplay.sdk.source.api.INewPlayerListener
import com.hpplay.sdk.source.bean.CastBean
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the cast SDK's play-state callbacks ([playerListener]) to every added player listener, on the main thread. */
class CastManager private constructor() {
    /**
     * Iteration works on a snapshot, so a listener that removes itself during a callback does not
     * disturb the loop; the change applies from the next callback.
     */
    private val listeners = CopyOnWriteArrayList<INewPlayerListener>()

    fun addPlayerListener(listener: INewPlayerListener) {
        // addIfAbsent keeps one entry per listener, so adding the same listener twice never
        // doubles its callbacks.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: INewPlayerListener) {
        listeners.remove(listener)
    }

    /**
     * When called off the main thread, the loop is posted and runs later over whatever listeners
     * are in the list at that time.
     */
    private fun each(call: (INewPlayerListener) -> Unit) = onMain { listeners.forEach(call) }

    val playerListener: INewPlayerListener = object : INewPlayerListener {
        override fun onLoading(bean: CastBean) = each { it.onLoading(bean) }
        override fun onStart(bean: CastBean) = each { it.onStart(bean) }
        override fun onPause(bean: CastBean) = each { it.onPause(bean) }
        override fun onCompletion(bean: CastBean, cycleCount: Int) = each { it.onCompletion(bean, cycleCount) }
        override fun onStop(bean: CastBean) = each { it.onStop(bean) }
        override fun onSeekComplete(bean: CastBean, position: Int) = each { it.onSeekComplete(bean, position) }
        override fun onInfo(bean: CastBean, what: Int, extra: Int) = each { it.onInfo(bean, what, extra) }
        override fun onInfo(bean: CastBean, what: Int, extra: String) = each { it.onInfo(bean, what, extra) }
        override fun onError(bean: CastBean, what: Int, extra: Int) = each { it.onError(bean, what, extra) }
        override fun onVolumeChanged(bean: CastBean, percent: Float) = each { it.onVolumeChanged(bean, percent) }
        override fun onPositionUpdate(bean: CastBean, duration: Long, position: Long) = each { it.onPositionUpdate(bean, duration, position) }
    }

    companion object {
        /**
         * Created eagerly with the companion, so getInstance always returns this same object.
         */
        private val INSTANCE = CastManager()
        @JvmStatic fun getInstance() = INSTANCE
    }
}
