/*
 * Requests a company's dialog data from the server. It turns the reply into messages, users and a
 * Dialog, packs them into a Bundle and passes it to the listener. The listener has to be set
 * before createDialog, or the result is dropped.
 */
package ru.garnetix.util

import android.os.Bundle
import org.json.JSONObject
import ru.garnetix.Garnetix
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.DialogCreateListener
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message
import ru.garnetix.model.User

/**
 * Fetches the user's support dialog with a company, with its messages, users and automatic
 * greeting, and hands ChatFragment's arguments for it to the listener.
 */
class CreateDialogUtil(private val company: Company?) {

    /**
     * Stays null until setDialogListener is called.
     */
    private var listener: DialogCreateListener? = null

    fun setDialogListener(listener: DialogCreateListener) {
        this.listener = listener
    }

    fun createDialog() {
        // Without a company, no request is sent.
        val company = company ?: return
        OkHttpQuery(
            Queries.getDialogData(company.id, 0, 0, true, true, true),
            listener = object : HttpResponseListener {
                override fun onAnswerReceived(response: JSONObject) {
                    // The "data" field arrives as a string and is parsed into its own JSON.
                    val json = JSON(response.getString("data"))
                    val messages = ArrayList<Message>()
                    // Messages are kept in the order of the "list" array.
                    json.getJSONObject("messages")?.getArray("list")?.let { list ->
                        for (i in 0 until list.size()) messages.add(Message(list.getJSONObject(i)))
                    }
                    val users = ArrayList<User>()
                    // Users come from an object keyed by id, one User per key, in the order that
                    // keys() returns.
                    json.getJSONObject("users")?.getJSONObject("list")?.let { list ->
                        for (key in list.keys()) users.add(User(list.getJSONObject(key)))
                    }
                    val dialog = json.getJSONObject("dialog")?.let { Dialog(it) }
                    val args = Bundle()
                    // A reply without "dialog" gives dialog_id 0 and a null "dialog" entry.
                    args.putInt("dialog_id", dialog?.id ?: 0)
                    args.putParcelable("dialog", dialog)
                    args.putString("title", company.name)
                    args.putInt("bsID", company.id)
                    args.putParcelableArrayList("messages", messages)
                    args.putParcelableArrayList("users", users)
                    listener?.onDialogCreated(args)
                }

                // On failure, only a toast is shown and the listener is not called.
                override fun onError(message: String, status: Int) {
                    Garnetix.showToast(message)
                }
            }
        ).execute()
    }
}
