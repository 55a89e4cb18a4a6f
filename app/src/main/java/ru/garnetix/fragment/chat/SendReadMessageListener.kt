/*
 * Once the server accepts a read report, each listed message is marked seen. While the fragment
 * has an activity, DialogsFragment then gets REQUEST_BADGES with an empty intent to refresh its
 * badges.
 */
package ru.garnetix.fragment.chat

import android.content.Intent
import org.json.JSONObject
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.entity.Message
import java.util.ArrayList

class SendReadMessageListener(private val messagesForReading: ArrayList<Message>, private val chatFragment: ChatFragment) : HttpResponseListener {

    override fun onAnswerReceived(jsonObject: JSONObject) {
        for(message in messagesForReading) message.makeSeen()
        if (chatFragment.activity != null) {
            chatFragment.context.sendResultToTarget(DialogsFragment::class.java, DialogsFragment.REQUEST_BADGES, android.app.Activity.RESULT_OK, Intent())
        }
    }

    override fun onError(error: String, code: Int) { }
}
