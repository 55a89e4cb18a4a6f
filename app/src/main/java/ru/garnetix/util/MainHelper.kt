package ru.garnetix.util

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import org.json.JSONObject
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.databinding.DialogAskRateBinding
import ru.garnetix.dialog.UpdateDialog
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.preferences.Preferences

/**
 * Start-up chores of the main screen: the update check, the first-launch marks and the
 * "rate the app" prompt.
 */
class MainHelper(private val activity: GarnetixActivity) {

    private val preferences = Preferences.getInstance()

    /**
     * Asks the server for the newest build. A newer one shows UpdateDialog: a critical update every
     * time, an ordinary one once per new version.
     */
    fun checkVersion() {
        OkHttpQuery(Queries.getVersion(BUILD), listener = object : HttpResponseListener {
            override fun onAnswerReceived(response: JSONObject) {
                val data = JSON(response.getString("data"))
                val version = data.getInt("version") ?: 0
                if (version <= BUILD) return
                val critical = data.getBoolean("critical") == true
                if (version != preferences.lastUpdateVersion) {
                    preferences.setLastUpdateVersion(version)
                    preferences.setUpdateDialogShow(false)
                }
                if (!critical && preferences.isUpdateDialogShown) return
                if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
                UpdateDialog().apply {
                    arguments = Bundle().apply { putBoolean("critical", critical) }
                }.show(activity.supportFragmentManager, "UpdateDialog")
            }

            override fun onError(message: String, status: Int) {}
        }).execute()
    }

    /**
     * On the very first launch the rate prompt starts counting its days from now.
     */
    fun setupFirstLaunch() {
        if (!preferences.isFirstLunch) return
        preferences.setLastShowRateDate(System.currentTimeMillis())
        preferences.setNotFirstLaunch()
    }

    /**
     * Offers to rate the app once the user has launched it often enough and for long enough,
     * unless they already rated it or declined.
     */
    fun detectNeedShowRateDialog() {
        if (preferences.isUserNoReview || preferences.isShowRatingDialog) return
        if (preferences.launchTimes < RATE_LAUNCH_TIMES || preferences.daysFromLastShow < RATE_DAYS) return
        if (activity.isFinishing) return
        preferences.setLastShowRateDate(System.currentTimeMillis())
        val binding = DialogAskRateBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity).setView(binding.root).create()
        binding.btnLikeApp.setOnClickListener {
            preferences.setRatingDialogWasShown(true)
            dialog.dismiss()
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            } catch (e: ActivityNotFoundException) {
            }
        }
        binding.btnDislikeApp.setOnClickListener {
            preferences.setUserChooseNoReview(true)
            dialog.dismiss()
        }
        dialog.show()
    }

    companion object {
        private const val BUILD = 128
        private const val RATE_LAUNCH_TIMES = 10
        private const val RATE_DAYS = 10
    }
}
