package ru.garnetix.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.TypeCallback
import ru.garnetix.model.User

/**
 * Shows "<names> typing..." with running dots in the bound view while other users type in the
 * bound dialog. Each user stops typing after TYPING_TIMEOUT without a new notice; when the last
 * one stops, the callback gets the dialog id.
 */
class TypingFromManager {

    private val handler = Handler(Looper.getMainLooper())
    private val typingUsers = LinkedHashMap<Int, Pair<User?, Runnable>>()
    private var view: TextView? = null
    private var dialogId = 0
    private var callback: TypeCallback? = null
    private var dots = 0
    private var animating = false

    private val animation = object : Runnable {
        override fun run() {
            dots = (dots + 1) % 4
            showText()
            handler.postDelayed(this, DOTS_DELAY)
        }
    }

    fun setCallback(callback: TypeCallback) {
        this.callback = callback
    }

    fun bindView(view: TextView, dialogId: Int) {
        // Typing left over from another dialog must not end up in this one.
        if (dialogId != this.dialogId) makeEmpty()
        this.view = view
        this.dialogId = dialogId
    }

    fun addTypingUser(user: User?) {
        val id = user?.id ?: 0
        typingUsers[id]?.let { handler.removeCallbacks(it.second) }
        val stop = Runnable { stop(user) }
        typingUsers[id] = user to stop
        handler.postDelayed(stop, TYPING_TIMEOUT)
        view?.visibility = View.VISIBLE
        showText()
        if (!animating) {
            animating = true
            handler.postDelayed(animation, DOTS_DELAY)
        }
    }

    fun stop(user: User?) {
        val removed = typingUsers.remove(user?.id ?: 0) ?: return
        handler.removeCallbacks(removed.second)
        if (typingUsers.isEmpty()) {
            disableAnim()
            callback?.onTypeEnd(dialogId)
        } else {
            showText()
        }
    }

    fun makeEmpty() {
        for (typing in typingUsers.values) handler.removeCallbacks(typing.second)
        typingUsers.clear()
        disableAnim()
    }

    fun disableAnim() {
        handler.removeCallbacks(animation)
        animating = false
        view?.visibility = View.GONE
    }

    private fun showText() {
        val names = typingUsers.values.mapNotNull { it.first?.name }.filter { it.isNotEmpty() }.joinToString(", ")
        val typing = Garnetix.getStr(R.string.typing) + ".".repeat(dots)
        view?.text = if (names.isEmpty()) typing else "$names $typing"
    }

    companion object {
        private const val TYPING_TIMEOUT = 5000L
        private const val DOTS_DELAY = 400L
    }
}
