package com.lanlevan.taijiapp.util

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Starts [T] and hands its result data (null when nothing came back) to [callback].
 */
inline fun <reified T : Activity> FragmentActivity.startActivityForResult(noinline callback: (Intent?) -> Unit) =
    startActivityForResult(Intent(this, T::class.java), false, callback)

/**
 * Starts [intent] and hands its result data (null when nothing came back) to [callback], through a
 * headless fragment, so the caller needs no onActivityResult. The callers' [flag] has no effect.
 */
@Suppress("UNUSED_PARAMETER", "DEPRECATION")
fun FragmentActivity.startActivityForResult(intent: Intent, flag: Boolean = false, callback: (Intent?) -> Unit) {
    val fm = supportFragmentManager
    val fragment = fm.findFragmentByTag(ContextConstant.TAG) as? ResultCallbackFragment
        ?: ResultCallbackFragment().also { fm.beginTransaction().add(it, ContextConstant.TAG).commitNowAllowingStateLoss() }
    fragment.callback = callback
    fragment.startActivityForResult(intent, ContextConstant.START_ACTIVITY_FOR_RESULT_REQUEST_CODE)
}

class ResultCallbackFragment : Fragment() {

    var callback: ((Intent?) -> Unit)? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != ContextConstant.START_ACTIVITY_FOR_RESULT_REQUEST_CODE) return
        val cb = callback
        callback = null
        cb?.invoke(data)
    }
}
