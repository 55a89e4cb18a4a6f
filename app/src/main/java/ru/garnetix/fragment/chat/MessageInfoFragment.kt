/*
 * Shows the details of one chat message: its bubble, a list of actions (starting with when it was
 * sent) and a list of readers loaded from the server. newInstance stores the arguments, onCreate
 * reads them, onCreateView inflates the bindings, and onViewCreated attaches the adapters, draws
 * the bubble and starts the request. A successful response fills readers and calls setupContent,
 * which sets visibility and hands both lists to their adapters. The retry button repeats the same
 * request, and the bindings are released in onDestroyView.
 */
package ru.garnetix.fragment.chat

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.chat.MessageInfoAdapter
import ru.garnetix.databinding.FragmentMessageDataBinding
import ru.garnetix.databinding.ListItemMyMessageBinding
import ru.garnetix.databinding.MessageLoadingErrorBinding
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Message
import ru.garnetix.model.MessageAction
import ru.garnetix.util.DateUtil

class MessageInfoFragment : BaseAppFragment() {

    private var message: Message? = null
    private var isPrivate = false
    /**
     * Stays 0 when the message or its id is missing, and that 0 is still sent in the request.
     */
    private var messageID: Long = 0
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    private val actionsAdapter: MessageInfoAdapter by lazy { MessageInfoAdapter() }
    private val readersAdapter: MessageInfoAdapter by lazy { MessageInfoAdapter() }
    /**
     * Holds only the single "sent" entry added in onCreate; nothing else is added here.
     */
    private var messageActions: ArrayList<MessageAction> = ArrayList()
    /**
     * Replaced by the server list on every successful response.
     */
    private var readers: ArrayList<MessageAction> = ArrayList()
    private var binding: FragmentMessageDataBinding? = null
    private var messageLoadingErrorBinding: MessageLoadingErrorBinding? = null
    private var myMessageBinding: ListItemMyMessageBinding? = null

    companion object {
        /**
         * The client flag is stored under "is_private" and decides the private-chat layout later;
         * the message may be null.
         */
        fun newInstance(client: Boolean, message: Message?): MessageInfoFragment {
            val args = Bundle()
            args.putBoolean("is_private", client)
            args.putParcelable("message", message)
            val fragment = MessageInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.info_about_message))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        message = arguments?.getParcelable("message")
        isPrivate = arguments?.getBoolean("is_private") ?: false
        // For example, a null message or a null id gives 0L.
        messageID = message?.id?.toLong() ?: 0L
        messageActions = ArrayList()
        readers = ArrayList()
        // Uses the message's added timestamp, or 0 when the message is null.
        messageActions.add(MessageAction(message?.added ?: 0L, R.string.sent))
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMessageDataBinding.inflate(inflater, container, false)
        myMessageBinding = binding?.myMessage
        messageLoadingErrorBinding = binding?.messageLoadingError
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.message_info).adapter = actionsAdapter
        requireView().findViewById<RecyclerView>(R.id.readers_list).adapter = readersAdapter
        // Retrying reruns the same request; the listener clears readers first, so repeated
        // responses do not pile up.
        messageLoadingErrorBinding?.retryButton?.setOnClickListener({ loadData() })
        setupContactMessage()
        loadData()
    }

    private fun setupContactMessage() {
        myMessageBinding?.messageText?.text = Html.fromHtml(message?.text)
        myMessageBinding?.messageTime?.text = message?.let { DateUtil.createTime(it.added) }
        // The check mark starts visible only when isSeen is true; setupContent can hide it again
        // once data arrives.
        myMessageBinding?.checkedMsg?.visibility = if (message?.isSeen == true) View.VISIBLE else View.GONE
    }

    private fun loadData() {
        val query = Queries.getMessageInfo(messageID)
        OkHttpQuery(query, createMessageInfoListener(), view).execute()
    }

    private fun createMessageInfoListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                val array = JSON(jsonObject.getJSONObject("data")).getArray("list")
                // Cleared before refilling so that a retry or a second response replaces the list
                // instead of appending to it.
                readers.clear()
                for (i in 0 until array.size()) {
                    readers.add(MessageAction(array.getJSONObject(i)))
                }
                setupContent()
            }

            override fun onError(error: String, code: Int) {
                // On failure only the error text is shown; the content layout stays in whatever
                // state it had.
                showMessage(error)
            }
        }

    }

    private fun setupContent() {
        setupReadEye()
        // Any readers at all hide the check mark, so readCount 3 hides it even when isSeen set it
        // visible.
        if (message!!.readCount > 0) {
            myMessageBinding!!.checkedMsg.visibility = View.GONE
        }
        if (isPrivate) {
            // The seen label is hidden in private chats, yet its text is still set below.
            binding!!.seenLabel.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.seen_label).text =
                Garnetix.getStr(R.string.seen_with_colon, readers.size.toString())
        // The details layout becomes visible only after the first successful response.
        requireView().findViewById<LinearLayout>(R.id.message_data_layout).visibility = View.VISIBLE
        readersAdapter.setActions(readers)
        readersAdapter.setPrivate(isPrivate)
        actionsAdapter.setActions(messageActions)
    }

    private fun setupReadEye() {
        if (isPrivate) {
            myMessageBinding?.readers?.visibility = View.GONE
        } else {
            // Group chats show the read count on the bubble: 0 hides it, and 5 shows the text "5".
            if (message?.readCount == 0) {
                myMessageBinding?.readers?.visibility = View.GONE
            } else {
                myMessageBinding?.readers?.visibility = View.VISIBLE
                myMessageBinding?.readers?.text = message!!.readCount.toString()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared so the fragment stops referring to views that no longer exist once its view is
        // destroyed.
        binding = null
        myMessageBinding = null
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }
}
