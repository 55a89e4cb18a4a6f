package ru.garnetix.fragment.chat

import android.app.Activity
import android.content.Intent
import org.json.JSONObject
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.entity.Dialog

class FavoriteStatusListener(val dialog: Dialog?, private val chatFragment: ChatFragment) : HttpResponseListener {
    override fun onAnswerReceived(jsonObject: JSONObject) {
        val json = JSON(jsonObject)
        val isFavorite = json.getBoolean("value")

        val intent = Intent()
        intent.putExtra("dialog_id", dialog?.id)
        intent.putExtra("favorite", isFavorite)

        // The same request code 222 and intent go to the chat, its settings screen and the
        // grandparent's children (the dialogs list among them), so each one gets the new favorite state.
        chatFragment.sendResultToTarget(ChatFragment::class.java, DialogsFragment.FAV_CODE, Activity.RESULT_OK, intent)
        chatFragment.sendResultToTarget(DialogSettingsFragment::class.java, DialogsFragment.FAV_CODE, Activity.RESULT_OK, intent)
        chatFragment.parent.parent.sendResultToChilds(DialogsFragment.FAV_CODE, Activity.RESULT_OK, intent)
    }

    /**
     * Failures are ignored, so no result is sent and the favorite state stays unchanged.
     */
    override fun onError(error: String, code: Int) {}
}
