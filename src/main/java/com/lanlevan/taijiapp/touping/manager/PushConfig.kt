package com.lanlevan.taijiapp.touping.manager

import android.media.MediaMetadataRetriever

/** What is being cast: the net video URL, and the media's length for the receiver. */
class PushConfig private constructor() {
    var netVideo: String? = null
        private set

    fun setNetVideo(url: String) {
        netVideo = url
    }

    /** Length of the media at [path] (URL or file) in milliseconds, read from the media; 0 when unknown. */
    fun getDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            if (path.startsWith("http")) retriever.setDataSource(path, HashMap()) else retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }

    companion object {
        private val INSTANCE = PushConfig()
        @JvmStatic fun getInstance() = INSTANCE
    }
}
