/*
 * Handles the reply to sending one message. On success the local message takes the server's id and
 * added time, loses its error flag and is redrawn. On failure it is flagged, and an error dialog
 * shows if the fragment is attached.
 */
package ru.garnetix.fragment.chat

import android.os.Bundle
import org.json.JSONObject
import ru.garnetix.dialog.ErrorDialog
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.entity.Message

class SendMessageCallback(private val myMessage: Message, private val chatFragment: ChatFragment) : HttpResponseListener{
    override fun onAnswerReceived(json: JSONObject) {
        val send = JSON(json.getJSONObject("data"))
        val serverMessage = Message(send)
        myMessage.id = serverMessage.id
        myMessage.isError = false
        myMessage.added = serverMessage.added

        chatFragment.adapter.notifyDataSetChanged()
    }

    override fun onError(error: String, code: Int) {
        // This is set before the isAdded check, so the message stays marked as failed even when no
        // dialog can be shown.
        myMessage.isError = true
        if (!chatFragment.isAdded) return
        val args = Bundle()
        args.putString("error_message", error)
        val dialog = ErrorDialog()
        dialog.arguments = args
        dialog.show(chatFragment.childFragmentManager, "ErrorDialog")
        chatFragment.adapter.notifyDataSetChanged()
    }
}
