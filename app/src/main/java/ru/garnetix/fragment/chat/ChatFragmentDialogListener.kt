/*
 * Handles the server's answer to a message sent from the chat. On success it adds the returned
 * message, takes the returned dialog as the chat's own and rebuilds the adapter, icon and title.
 * On failure it flags the message and shows an error dialog.
 */
package ru.garnetix.fragment.chat

import android.os.Bundle
import org.json.JSONObject
import ru.garnetix.dialog.ErrorDialog
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message

class ChatFragmentDialogListener(private val message: Message, private val chatFragment: ChatFragment) : HttpResponseListener{
    override fun onAnswerReceived(jsonObject: JSONObject) {
        // The flag is set before the isAdded check, so the message is updated even when the
        // fragment is detached and the UI steps are skipped.
        message.isError = false
        if (!chatFragment.isAdded) return
        chatFragment.clearState()
        // A NullPointerException stops the rest of this block and is only printed. The icon, title
        // and arguments steps below still run with whatever dialog and dialogId hold at that
        // point.
        try {
            val json = JSON(jsonObject.getString("data"))
            chatFragment.messages.add(Message(json.getJSONObject("msg")))
            chatFragment.dialog = Dialog(json.getJSONObject("dialog"))
            chatFragment.sendDialogsToFragment(chatFragment.dialog!!)
            chatFragment.dialogId = chatFragment.dialog!!.id
            chatFragment.setupAdapter(json)
        } catch (ex: NullPointerException) { ex.printStackTrace() }

        chatFragment.setupDialogIcon()
        chatFragment.setupToolbarTitle()
        // Writing the id into the arguments keeps it with the fragment if it is recreated.
        chatFragment.arguments!!.putInt("dialog_id", chatFragment.dialogId)
    }

    override fun onError(error: String, code: Int) {
        message.isError = true
        if (!chatFragment.isAdded) return
        val args = Bundle()
        args.putString("error_message", error)
        val dialog = ErrorDialog()
        dialog.arguments = args
        dialog.show(chatFragment.childFragmentManager, "ErrorDialog")
        chatFragment.adapter.notifyDataSetChanged()
    }
}
