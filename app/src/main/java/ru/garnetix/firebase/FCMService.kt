/*
 * Handles Firebase Cloud Messaging callbacks. It stores each new device token and uploads it when
 * the user is logged in. For every incoming data message it may switch the network domain or the
 * saved configuration, may show a notification, and always rebroadcasts the payload inside the
 * app. onMessageReceived drives the flow: it creates the channel that the sending methods later
 * assert non-null, checks params for dns switches, picks a notification ID from the params type,
 * and then broadcasts the data as a Bundle. The notification ID also serves as the category.
 */
package ru.garnetix.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.http.json.JSON
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.data.remote.entity.GlobalConfig
import ru.garnetix.preferences.Preferences

/**
 * Сервис для работы с Firebase Cloud Messaging
 */
class FCMService : FirebaseMessagingService() {

    /**
     * Created anew for every message in onMessageReceived. sendNotification and createNotification
     * assert it non-null, so they depend on that call having run first.
     */
    private var channel: NotificationChannel? = null

    /**
     * При создании FCM токена
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is stored and counted on every rotation, whether or not the user is
        // authenticated; only an authenticated session triggers the upload.
        Preferences.getInstance().deviceToken = token
        Preferences.getInstance().incrementTokenUpdateCount()

        if (Preferences.getInstance().isUserAuthenticated) {
            SendDeviceTokenService.start()
        }
    }

    /**
     * Когда приходит сообщение
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Must run before pushNotification, because sending a notification dereferences channel
        // with a non-null assertion.
        channel = NotificationChannel(CHANNEL_ID, CHANNEL, NotificationManager.IMPORTANCE_HIGH)

        val options = remoteMessage.data
        // A dns message still goes on to the push and broadcast steps, so one that also carries a
        // message key shows a notification too.
        if (isDns(options)) {
            updateConfig(options)
        }

        if (checkPush(options)) {
            pushNotification(options)
        }

        // Sent for every message, whether or not a notification was shown. setPackage limits
        // delivery to receivers in this app, and every value is copied as a string into a Bundle
        // under "extra".
        val broadcastIntent = Intent(BROADCAST_ACTION)
        broadcastIntent.setPackage(packageName)
        val extras = Bundle()
        for (key in options.keys) {
            extras.putString(key, options[key])
        }
        broadcastIntent.putExtra("extra", extras)
        sendBroadcast(broadcastIntent)
    }

    /**
     * With no params the message is always shown under DEFAULT. Params without "t" are shown only
     * when the app came from background. For example, t="msg" maps to CHAT (3) and is gated the
     * same way, while t="n" is always shown. Any unlisted type shows nothing.
     */
    private fun pushNotification(extras: Map<String, String>) {
        val params = extras["params"]
        if (params == null) {
            sendNotification(extras, DEFAULT)
        } else {
            val json = JSON(params)
            val type = json.getString("t")

            if (type == null) {
                sendNotificationBackground(extras, DEFAULT)
            } else if (type == "n") {
                sendNotification(extras, NOTIFICATION)
            } else if (isEntry(json)) {
                sendNotificationBackground(extras, RECORD)
            } else if (type == "msg") {
                sendNotificationBackground(extras, CHAT)
            } else if (type == "dialog_create") {
                sendNotificationBackground(extras, CREATE_DIALOG)
            } else if (type == "rvn") {
                sendNotificationBackground(extras, REVIEW)
            } else if (type == "shares") {
                sendNotificationBackground(extras, DISCOUNT)
            } else if (type == "bn") {
                sendNotificationBackground(extras, BONUSES)
            }
        }
    }

    /**
     * Переключение доменов
     */
    private fun isDns(extras: Map<String, String>): Boolean {
        // Returns true only when params parses to JSON whose t is dns or dnsf. Empty data and
        // missing keys return false.
        if (extras.isEmpty()) return false
        if (!extras.containsKey("params")) return false
        val json = JSON(extras["params"])
        if (!json.contains("t")) return false
        val t = json.getString("t")
        return t == "dns" || t == "dnsf"
    }

    /**
     * Обновление конфигурации
     */
    private fun updateConfig(data: Map<String, String>) {
        // For dns, the new domain is stored and made the default API base before the Retrofit
        // clients are rebuilt, so the new clients use it. For dnsf, only the saved file's global
        // config list is replaced by the array from the message; the rest of the file is read and
        // written back unchanged.
        val json = JSON(data["params"])
        val t = json.getString("t")
        if (t == "dns") {
            val dns = json.getString("dns")
            val repositoryImpl = RepositoryImpl.getInstance()
            repositoryImpl.dns = dns
            Api.updateDefault(dns)
            RetrofitManager.initClients()
        } else if (t == "dnsf") {
            val configTree = json.getArray("dnsf")
            // Свежие данные
            val configs = GsonBuilder().create().fromJson(configTree.toString(), Array<GlobalConfig>::class.java)
            val configsList = configs.toList()
            // Локально сохраненные файлы
            val configFile = RepositoryImpl.getInstance().getFile()
            configFile.globalConfigs = configsList
            RepositoryImpl.getInstance().setFile(Gson().toJson(configFile))
        }
    }

    /**
     * Пуш о записи (создание, удаление или изменение)
     */
    fun isEntry(params: JSON): Boolean {
        // The types ir, dr and ur all map to the RECORD category.
        return params.getString("t") == "ir" || params.getString("t") == "dr" || params.getString("t") == "ur"
    }

    private fun checkPush(extras: Map<String, String>): Boolean {
        // Only data carrying a message key produces a notification, and that text becomes its
        // body.
        return extras.isNotEmpty() && extras["message"] != null
    }

    private fun sendNotificationBackground(extras: Map<String, String>, notificationID: Int) {
        // Shows the notification only when the application reports fromBackground(); otherwise
        // only the broadcast is sent.
        if ((application as Garnetix).fromBackground()) {
            sendNotification(extras, notificationID)
        }
    }

    private fun sendNotification(extras: Map<String, String>, notificationID: Int) {
        val message = extras["message"]
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel!!)
        val resultIntent = Intent(Garnetix.getAppContext(), GarnetixActivity::class.java)
        // A unique action per call makes each Intent distinct. Because of that, request code 0
        // with FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier pending
        // notification.
        resultIntent.action = System.currentTimeMillis().toString()
        resultIntent.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES)
        // The raw params string reaches the activity under "extra", and push=1 marks it as
        // launched from a notification.
        resultIntent.putExtra("extra", extras["params"])
        resultIntent.putExtra("push", 1)
        val badges = extras["badges"]
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val intent: PendingIntent
        // Android 12 and later require an explicit mutability flag on PendingIntent. Earlier
        // versions get the same flags without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = PendingIntent.getActivity(Garnetix.getAppContext(), 0, resultIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            intent = PendingIntent.getActivity(Garnetix.getAppContext(), 0, resultIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val notification = createNotification(badges, intent, message, notificationID)
        // Reusing the category ID replaces the previous notification of the same category rather
        // than stacking a new one.
        manager.notify(notificationID, notification)
    }

    private fun createNotification(badges: String?, intent: PendingIntent, message: String?, notificationID: Int): Notification {
        val builder = NotificationCompat
            .Builder(this, channel!!.id)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setContentIntent(intent)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
            .setWhen(System.currentTimeMillis())
        setupContent(builder, badges, message, notificationID)
        return builder.build()
    }

    private fun setupContent(builder: NotificationCompat.Builder, badges: String?, message: String?, notificationID: Int) {
        val bigTextStyle = NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(Garnetix.getStr(R.string.app_name))
        builder.setContentText(message)
        builder.setContentTitle(Garnetix.getStr(R.string.app_name))
        // A badge number is set only for RECORD pushes whose count is above 1. For example,
        // badges="3" sets number 3 and blanks the summary text, while "1" leaves the defaults.
        if (badges != null && badges.isNotEmpty() && notificationID == RECORD) {
            val count = Integer.parseInt(badges)
            if (count > 1) {
                builder.setNumber(count)
                bigTextStyle.setSummaryText("")
            }
        }
        builder.setStyle(bigTextStyle)
    }

    companion object {
        private const val BROADCAST_ACTION = "ru.garnetix.FIREBASE_MESSAGE"
        private const val CHANNEL = "garnetix_online_channel"
        private const val CHANNEL_ID = "garnetix_online_01"

        /**
         * Notification IDs double as categories, so each category occupies a single slot in the
         * notification shade.
         */
        private const val DEFAULT = 0
        private const val RECORD = 1
        private const val NOTIFICATION = 2
        private const val CHAT = 3
        private const val CREATE_DIALOG = 4
        private const val REVIEW = 7
        private const val DISCOUNT = 5
        private const val BONUSES = 6
    }
}
