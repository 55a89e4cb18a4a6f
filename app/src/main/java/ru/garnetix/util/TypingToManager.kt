package ru.garnetix.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import org.json.JSONObject
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.listener.HttpResponseListener

/**
 * Tells the chat server that the user is typing in the bound dialog: on an edit, at most once per
 * NOTIFY_INTERVAL. After a message is sent the next edit notifies again at once.
 */
class TypingToManager {

    private var dialogId = 0
    private var lastNotified = 0L
    private var editText: EditText? = null

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (!s.isNullOrEmpty()) notifyTyping()
        }
    }

    fun bindView(editText: EditText, dialogId: Int) {
        this.editText?.removeTextChangedListener(watcher)
        this.editText = editText
        this.dialogId = dialogId
        editText.addTextChangedListener(watcher)
    }

    fun send() {
        lastNotified = 0
    }

    private fun notifyTyping() {
        val now = System.currentTimeMillis()
        if (dialogId == 0 || now - lastNotified < NOTIFY_INTERVAL) return
        lastNotified = now
        OkHttpQuery(Queries.writing(dialogId), listener = object : HttpResponseListener {
            override fun onAnswerReceived(response: JSONObject) {}

            override fun onError(message: String, status: Int) {}
        }).execute()
    }

    companion object {
        private const val NOTIFY_INTERVAL = 4000L
    }
}
