/*
 * Reports and clears the combined contents of the app's internal and external cache directories.
 * The size is the sum of all file lengths found by a full walk of both trees, formatted with one
 * decimal in KB, MB or GB.
 */
package com.lanlevan.taijiapp.util

import android.content.Context
import java.io.File
import java.util.Locale

//缓存大小与清理（内部缓存 + 外部缓存目录）
object DataCleanManager {

    fun getTotalCacheSize(context: Context): String =
        formatSize(sizeOf(context.cacheDir) + sizeOf(context.externalCacheDir))

    fun clearAllCache(context: Context) {
        // externalCacheDir can be null and is then skipped; only the directories' contents are
        // deleted, never the directories themselves.
        listOf(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir?.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    private fun sizeOf(dir: File?): Long =
        dir?.walkBottomUp()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    // "0.0KB", "512.3KB", "1.2MB", "2.0GB"
    private fun formatSize(bytes: Long): String {
        // Starts in KB and divides until the value is below 1024: 1572864 bytes is 1536.0KB, which
        // becomes 1.5MB.
        var size = bytes / 1024.0
        for (unit in arrayOf("KB", "MB")) {
            if (size < 1024) return String.format(Locale.US, "%.1f%s", size, unit)
            size /= 1024
        }
        return String.format(Locale.US, "%.1fGB", size)
    }
}
