/*
 * Turns a Uri into a readable file path. A file Uri gives its own path. A content Uri gives the
 * media DATA path when that file can be read, or else its stream is copied into the cache
 * directory under its display name.
 */
package ru.garnetix.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

object FileUtils {

    /**
     * A file path for the uri. Content without a file on disk is copied into the cache directory.
     * Empty when nothing can be read.
     */
    @JvmStatic
    fun getPath(context: Context?, uri: Uri?): String {
        if (context == null || uri == null) return ""
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        val resolver = context.contentResolver
        var name: String? = null
        try {
            // use closes the cursor. The return inside the lambda leaves getPath directly with the
            // DATA path.
            resolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    val path = if (data >= 0) cursor.getString(data) else null
                    if (path != null && File(path).canRead()) return path
                    val display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (display >= 0) name = cursor.getString(display)
                }
            }
        } catch (e: SecurityException) {
            // Falls through to copying the stream.
        }
        // Only the last path segment is kept, and "." and ".." are rejected. "../x/photo.jpg"
        // becomes "photo.jpg", so the copy stays inside cacheDir.
        val safeName = name?.substringAfterLast('/')?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
        // Without a usable name, a random positive number is the file name. A cached file with the
        // same name is overwritten.
        val file = File(context.cacheDir, safeName ?: "${ColorUtils.createRandomID()}")
        // Any failure to open the stream gives "".
        val input = try { resolver.openInputStream(uri) } catch (e: Exception) { null } ?: return ""
        input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        return file.absolutePath
    }
}
