/*
 * Downloads the file described by a ServerImage extra into memory, writes it to a new temp file in
 * the public Downloads folder and posts a notification that opens it. onHandleIntent fetches the
 * link through the shared OkHttp client, load reads the body while posting progress, and
 * finishPost saves the bytes and switches the notification to done or error. postProgress is the
 * only place that assigns notificationManager and builder, so it must run before finishPost or
 * postError touch them. Every notification uses id 45, so each update replaces the previous one.
 */
package ru.garnetix.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import okhttp3.Request
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.ServerImage

class DownloadService : IntentService("DownloadService") {
    private var url: URL? = null
    private var serverImage: ServerImage? = null
    /**
     * Each read creates a new, uniquely named empty file using the image's file name as prefix,
     * and returns null when creation throws IOException.
     */
    private val directory: File?
        get() {
            val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            var createTempFile: File? = null
            try {
                createTempFile = File.createTempFile(serverImage?.fileName, "", file)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return createTempFile
        }

    private lateinit var notificationManager: NotificationManager
    private lateinit var builder: NotificationCompat.Builder

    override fun onHandleIntent(intent: Intent?) {
        var `in`: InputStream? = null
        // serverImage is kept in a field because the directory getter and postProgress read its
        // file name later.
        serverImage = intent?.getParcelableExtra("file")
        try {
            url = URL(serverImage?.link)
            val response = FirebasePerfOkHttpClient.execute(RetrofitManager.okHttpClient.newCall(
                    Request.Builder()
                            .url(url!!)
                            .build()
            ))
            // use closes the response, and with it the body stream, after load returns; a non-200
            // response posts no notification at all.
            response.use {
                if (response.code == 200) {
                    // A missing body gives 0 and an unknown length gives -1, and load treats
                    // either as nothing to download.
                    val length = response.body?.contentLength() ?: 0L
                    val contentType = response.body?.contentType()?.toString()
                    `in` = response.body?.byteStream()
                    load(length, `in`, contentType)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // builder exists only after a progress notification was posted, so a failure before
            // any progress shows nothing.
            if (::builder.isInitialized) postError()
        }

    }

    fun load(length: Long, `in`: InputStream?, contentType: String?) {
        // Lengths outside 1..Int.MAX_VALUE are skipped because the whole body is buffered in
        // memory with an Int length.
        if (length <= 0 || length > Int.MAX_VALUE) {
            return
        }
        var count: Int
        val l = length.toInt()
        val bufferSize = 1024
        val output = ByteArrayOutputStream(minOf(l, bufferSize))
        val buffer = ByteArray(bufferSize)
        var total = 0
        if (`in` != null)
            while (true) {
                count = `in`.read(buffer, 0, bufferSize)
                if (count < 0) {
                    `in`.close()
                    break
                }
                // Caps each write at the declared length, e.g. with l = 1500 the first 1024-byte
                // read keeps 1024 and the second keeps only 476.
                val accepted = minOf(count, l - total)
                output.write(buffer, 0, accepted)
                total += accepted
                // Posts a notification after every chunk, and each call rebuilds the channel,
                // manager and builder.
                postProgress(total, l)
                if (total >= l) {
                    `in`.close()
                    break
                }
            }
        // Forces the bar to full even if the stream ended early or was null, and ensures builder
        // is set before finishPost uses it.
        postProgress(l, l)
        finishPost(output.toByteArray(), contentType)
    }

    private fun finishPost(data: ByteArray, contentType: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            val file = directory
            // A null file means the temp file could not be created, so the notification is
            // switched to the error title instead.
            if (file == null) {
                builder.setContentTitle(Garnetix.getStr(R.string.error_loading))
                builder.setContentIntent(PendingIntent.getActivity(Garnetix.getAppContext(), 0, intent,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                notificationManager.notify(45, builder.build())
                return
            }
            val os = FileOutputStream(file)
            os.use { it.write(data) }
            // The file is exposed through the FileProvider authority packageName.fileprovider, and
            // the read-permission flag lets the chosen viewer open it.
            intent.setDataAndType(FileProvider.getUriForFile(this, "$packageName.fileprovider", file), contentType)
            builder.setContentTitle(Garnetix.getStr(R.string.loading_is_completed))
            builder.setContentIntent(PendingIntent.getActivity(Garnetix.getAppContext(), 0, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            notificationManager.notify(45, builder.build())
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            postError()
        } catch (e: IOException) {
            e.printStackTrace()
            postError()
        }

    }

    private fun postError() {
        builder.setContentTitle(Garnetix.getStr(R.string.error_loading))
                .setProgress(0, 0, false)
        notificationManager.notify(45, builder.build())
    }

    private fun postProgress(currentSize: Int, totalSize: Int) {
        val channel = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                NotificationChannel("garnetix_business_02",
                        "garnetix_business_download_channel",
                        if (currentSize == 1) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
                )
            }
            else -> null
        }

        // Manager and builder are recreated on every call, so finishPost and postError reuse the
        // builder from the last progress update.
        notificationManager = Garnetix.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(channel!!)
        builder = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                NotificationCompat.Builder(
                        Garnetix.getAppContext(),
                        channel!!.id)
            else ->
                NotificationCompat.Builder(Garnetix.getAppContext())
        }
        // Should call setSmallIcon() for notification to be shown with the channel.
        builder.setProgress(totalSize, currentSize, false)
                .setContentText(serverImage?.fileName)
                .setContentTitle(Garnetix.getStr(R.string.file_loading))
                .setSmallIcon(R.drawable.ic_stat_file_download)
                .setAutoCancel(true)
        notificationManager.notify(45, builder.build())
    }
}
