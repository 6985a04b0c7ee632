/*
 * Shows the first image URL from a parsed WenTiListM response in the welcome screen's image view,
 * using CommonTools.showGlideImage with the bundled welcome background as the fallback resource.
 */
package com.lanlevan.taijiapp

import android.util.Log
import android.widget.ImageView
import com.google.gson.Gson
import com.lanlevan.taijiapp.bean.WenTiListM
import com.lanlevan.taijiapp.util.CommonTools

class PlatformImagesParsingListener(
    private val str: String,
    private val activity: WelcomeActivity
) : CommonTools.OnParsingReturnListener {

    override fun onParsingSuccess() {
        val bean = Gson().fromJson(str, WenTiListM::class.java)

        Log.e("---","图片 ${bean.data?.data?.firstOrNull()?.image}")

        // An empty list or missing fields give an empty URL string, so the fallback resource is
        // what the view can show.
        CommonTools.showGlideImage(activity, bean.data?.data?.firstOrNull()?.image ?: "", activity.findViewById<ImageView>(R.id.image),R.mipmap.icon_welcome_bg)
    }
}
