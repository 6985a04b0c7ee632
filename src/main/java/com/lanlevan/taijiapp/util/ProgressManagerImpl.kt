package com.lanlevan.taijiapp.util

import xyz.doikki.videoplayer.player.ProgressManager

/**
 * Remembers the play position per URL for as long as the app process lives, so a video resumes
 * where it stopped.
 */
class ProgressManagerImpl : ProgressManager() {

    private val positions = HashMap<String, Long>()

    override fun saveProgress(url: String?, progress: Long) {
        if (url != null) positions[url] = progress
    }

    override fun getSavedProgress(url: String?): Long = positions[url] ?: 0L
}
