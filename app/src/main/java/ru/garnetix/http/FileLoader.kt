/*
 * Uploads local files to url plus "upload", one OkHttpQuery per path, first writing a shrunken
 * copy to the cache directory for decodable images wider or taller than 1024 px. The loader is the
 * listener of every request it starts: onAnswerReceived and onError both advance loadedCount and
 * report progress, and when the count equals the number of paths the LoadingCallback is closed and
 * FilesLoadingListener receives the images from successful uploads. The counter is never reset, so
 * an instance serves one upload call, and setLoadingWrapper must come first for the callback to
 * see every step.
 */
package ru.garnetix.http

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.http.json.JSONArray
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.migration.util.BitmapUtil
import ru.garnetix.util.ColorUtils

class FileLoader : HttpResponseListener {

    private var loadedCount: Int = 0

    /**
     * Created by either response handler, so it is non-null by the time FilesLoadingListener is
     * called.
     */
    private var uploadedImages: ArrayList<ServerImage>? = null

    private var loadingWrapper: LoadingCallback? = null

    private var filePaths: ArrayList<String> = ArrayList()

    private var loadingListener: FilesLoadingListener?

    constructor(filePath: String, loadingListener: FilesLoadingListener? = null) {
        filePaths = ArrayList()
        filePaths.add(filePath)
        this.loadingListener = loadingListener
    }

    @Suppress("UNCHECKED_CAST")
    constructor(files: List<String>, loadingListener: FilesLoadingListener? = null) {
        // The list is kept by reference and must really be an ArrayList; any other List makes this
        // cast throw ClassCastException.
        filePaths = files as ArrayList<String>
        this.loadingListener = loadingListener
    }

    fun setLoadingWrapper(loadingWrapper: LoadingCallback?) {
        this.loadingWrapper = loadingWrapper
        this.loadingWrapper?.onCreate(filePaths.size)
    }

    fun upload(url: String?) {
        // Without a url nothing is sent and neither listener is called.
        if (url == null) {
            Garnetix.showToast(Garnetix.getStr(R.string.error_file_loading_denied))
            return
        }

        // An empty list closes the progress callback at once; FilesLoadingListener is not called.
        if (filePaths.isEmpty()) {
            loadingWrapper?.onDestroy()
            Garnetix.showToast(R.string.error_chat_attach_file)
            return
        }

        val maxDimension = 1024

        for (filePath in filePaths) {
            var file: File

            // decodeFile returns null for anything it cannot read as an image; such files are
            // uploaded as they are.
            val bitmap = BitmapFactory.decodeFile(filePath)
            if (bitmap != null) {
                var width = bitmap.width
                var height = bitmap.height

                // The long side is clamped to 1024 and the other scaled by the aspect ratio,
                // truncated: 3000x2000 gives ratio 1.5 and 1024x682, 2000x3000 gives 682x1024, and
                // a square takes the else branch as 1024x1024.
                if (width > maxDimension || height > maxDimension) {
                    val ratio = width.toFloat() / height.toFloat()

                    if (ratio > 1) {
                        width = maxDimension
                        height = (width.toFloat() / ratio).toInt()
                    } else {
                        height = maxDimension
                        width = (height.toFloat() * ratio).toInt()
                    }

                    // The format follows a ".png" substring anywhere in the path, else JPEG; the
                    // upper-case names match the Bitmap.CompressFormat constants that valueOf
                    // looks up.
                    val fileExtension = if (filePath.contains(".png")) "PNG" else "JPEG"
                    val cacheDir = Garnetix.getAppContext().cacheDir
                    val fileName = ColorUtils.createRandomID().toString() + "_garnetix." + fileExtension.toLowerCase(Locale.getDefault())
                    file = File(cacheDir, fileName)

                    try {
                        val temp = Bitmap.createScaledBitmap(bitmap, width, height, true)
                        val resultBitmap = BitmapUtil.getNormalOriented(filePath, temp)

                        val fos = FileOutputStream(file)
                        val bos = BufferedOutputStream(fos)
                        resultBitmap?.compress(Bitmap.CompressFormat.valueOf(fileExtension), 100, bos)
                        bos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // When the scaled copy cannot be written, the original file is uploaded.
                        file.delete()
                        file = File(filePath)
                    }

                } else {
                    file = File(filePath)
                }

                // url is joined to "upload" with no separator added.
                OkHttpQuery(url + "upload", this, createFileEntity(file), null).execute()
            } else {
                OkHttpQuery(url + "upload", this, createFileEntity(File(filePath)), null).execute()
            }
        }
    }

    /**
     * A single form part named "file" carrying the file's name, sent as text/plain whatever the
     * real content.
     */
    private fun createFileEntity(file: File): RequestBody {
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, RequestBody.create("text/plain".toMediaTypeOrNull(), file))
            .build()
    }

    override fun onAnswerReceived(jsonObject: JSONObject) {
        if (uploadedImages == null) uploadedImages = ArrayList()
        // A response without a data array throws here before loadedCount moves; OkHttpQuery
        // catches that JSONException and calls onError, so the file is still counted once.
        val data = JSONArray(jsonObject.getJSONArray("data"))
        uploadedImages?.add(ServerImage(data))

        loadedCount++

        loadingWrapper?.onProgress(loadedCount, filePaths.size)
        // Fires once: with three paths, two answers and one error in any order, the third call
        // brings the count to 3.
        if (filePaths.size == loadedCount) {
            loadingWrapper?.onDestroy()
            loadingListener?.onFilesLoaded(uploadedImages)
        }
    }

    override fun onError(error: String, code: Int) {
        // A failed file adds no image, so the delivered list can be shorter than the path list;
        // the error text and code are not passed on.
        loadedCount++

        loadingWrapper?.onProgress(loadedCount, filePaths.size)
        if (uploadedImages == null) uploadedImages = ArrayList()
        if (filePaths.size == loadedCount) {
            loadingWrapper?.onDestroy()
            loadingListener?.onFilesLoaded(uploadedImages)
        }
    }

    fun interface FilesLoadingListener {
        fun onFilesLoaded(images: ArrayList<ServerImage>?)
    }

    interface LoadingCallback {
        fun onCreate(max: Int)
        fun onProgress(current: Int, max: Int)
        fun onDestroy()
    }

}
