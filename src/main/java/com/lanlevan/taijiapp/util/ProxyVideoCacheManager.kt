package com.lanlevan.taijiapp.util

import android.content.Context

// com.danikula.videocache is not served: without a cache library the URL is handed on unchanged.
object ProxyVideoCacheManager {

    fun getProxy(context: Context): ProxyVideoCacheManager = this

    fun getProxyUrl(url: String?): String? = url
}
