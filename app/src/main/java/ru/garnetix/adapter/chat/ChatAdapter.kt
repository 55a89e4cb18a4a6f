/*
 * Renders a chat as a RecyclerView list with sticky day headers. getItemViewType picks a layout
 * resource id for each message (system or removed, own, or contact), and onCreateViewHolder uses
 * that same id both to inflate and to choose the holder class. Own and contact messages share
 * MessageHolder, which fills text and time and shows an attachment grid backed by FilesAdapter.
 * setUsers has to be called before any contact message is bound, because ContactMessageHolder
 * looks up the sender in the users map with non-null assertions. Messages with equal getHeaderId
 * values are grouped under one sticky header.
 */
package ru.garnetix.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.fragment.chat.ChatFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.entity.Message
import ru.garnetix.model.User
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil

class ChatAdapter(private val listener: ChatFragment.OnMessageClick) : RecyclerArrayAdapter<Message, BaseViewHolder>(), StickyRecyclerHeadersAdapter<BaseViewHolder> {
    /**
     * Message text is capped at half of Garnetix.width. For example, 1080 gives 540 px.
     */
    private val maxPixels: Int = (Garnetix.width * 0.5).toInt()
    /**
     * Maps user id to user; stays null until setUsers runs.
     */
    private var users: HashMap<Int, User>? = null

    private abstract inner class MessageHolder(itemView: View) : BaseViewHolder(itemView) {
        val messageText: TextView = itemView.findViewById(R.id.message_text)
        val timeText: TextView = itemView.findViewById(R.id.message_time)
        val files: RecyclerView = itemView.findViewById(R.id.files)
        /**
         * Each holder creates its own FilesAdapter once and reuses it on every rebind, forwarding
         * file clicks to the same listener.
         */
        val filesAdapter = FilesAdapter(listener)

        init {
            messageText.maxWidth = maxPixels
            files.adapter = filesAdapter
            // adapterPosition is read at click time, so the listener gets the holder's current
            // position.
            itemView.setOnClickListener { view -> listener.onMessageClick(view, adapterPosition) }
        }

        override fun render(pos: Int) {
            val message = getItem(pos)
            this.messageText.text = message.text ?: ""
            this.timeText.text = createTime(pos)
            this.messageText.visibility = if (message.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            files.visibility = if (message.hasAttachments()) View.VISIBLE else View.GONE
            if (message.hasAttachments()) {
                // Grid column count depends on the number of attachments
                var colons = 1
                // Column count examples: 1 attachment gives 1, 3 give 2, 7 give 3, and 12 give 1
                // because neither range matches. When containsFiles() is true the count becomes
                // the size capped at 3 and overrides the ranges, so 2 files give 2 and 5 give 3.
                if (message.files!!.size in 2..4) colons = 2
                if (message.files!!.size in 5..9) colons = 3
                if (message.containsFiles()) colons = message.files!!.size.coerceAtMost(3)
                setupFileView(message, colons)
            }
        }

        private fun setupFileView(message: Message, colons: Int) {
            files.layoutManager = GridLayoutManager(itemView.context, colons)
            // When containsFiles() is true, FilesAdapter always gets 3 even if the grid has fewer
            // columns. For example, 2 files give a 2-column grid but setColons(3).
            filesAdapter.setColons(if (message.containsFiles()) 3 else colons)
            filesAdapter.setFiles(message.files)
        }
    }

    private inner class MyMessageHolder(override val containerView: View) : MessageHolder(containerView) {
        override fun render(pos: Int) {
            super.render(pos)
            val message = getItem(pos)
            // The checked mark shows while isMyReaded() is false. The readers label is always
            // hidden for own messages.
            containerView.findViewById<ImageView>(R.id.checked_msg).visibility = if (!message.isMyReaded()) View.VISIBLE else View.GONE
            containerView.findViewById<ImageView>(R.id.error_view).visibility = if (!message.isError) View.GONE else View.VISIBLE
            containerView.findViewById<TextView>(R.id.readers).visibility = View.GONE
        }
    }

    private inner class ContactMessageHolder(override val containerView: View) : MessageHolder(containerView) {
        override fun render(pos: Int) {
            super.render(pos)
            val message = getItem(pos)
            // Both !! assertions throw if setUsers has not been called or the sender's id is not
            // in the map.
            val user = users!![message.userId]!!
            // With a null name only the placeholder text is set here. online_status is set again
            // in setupAvatar, so the value set there is the one shown.
            if (user.name == null) {
                containerView.findViewById<TextView>(R.id.user_name).setText(R.string.unknown)
            } else {
                containerView.findViewById<View>(R.id.online_status).visibility = if (user.isOnline) View.VISIBLE else View.GONE
                containerView.findViewById<TextView>(R.id.user_name).text = users!![message.userId]!!.name
            }
            setupAvatar(user)
        }

        /**
         * Without an icon, a text avatar shows shortName on a background from
         * ColorUtils.createFixedBackground keyed by user id (0 for a null user). With an icon, the
         * text avatar becomes INVISIBLE and keeps its space. Glide is asked to load the icon,
         * circle-cropped, in both cases.
         */
        private fun setupAvatar(user: User?) {
            if (user?.icon == null) {
                containerView.findViewById<TextView>(R.id.user_short_name).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.user_short_name).text = user?.shortName
                containerView.findViewById<TextView>(R.id.user_short_name).background = ColorUtils.createFixedBackground(user?.id?:0)
            } else
            containerView.findViewById<TextView>(R.id.user_short_name).visibility = View.INVISIBLE
            containerView.findViewById<View>(R.id.online_status).visibility = if (user == null || !user.isOnline) View.GONE else View.VISIBLE
           Glide.with(containerView.findViewById<ImageView>(R.id.user_icon))
                    .asDrawable().apply(
                        RequestOptions.circleCropTransform()).load(user?.icon).into(containerView.findViewById(R.id.user_icon))
        }
    }

    private inner class SystemMessageHolder(override val containerView: View) : BaseViewHolder(containerView) {

        init {
            containerView.setOnClickListener { view -> listener.onMessageClick(view, adapterPosition) }
        }

        /**
         * Looks up the message by adapterPosition rather than by the pos argument.
         */
        override fun render(pos: Int) {
            (containerView.findViewById<View>(R.id.systemMessage) as TextView).text = getItem(adapterPosition).text
        }
    }

    private inner class HeaderHolder(override val containerView: View) : BaseViewHolder(containerView) {

        /**
         * Compares day numbers from DateUtil.getDayNumber. --nowDay decrements in place, so the
         * second test checks the day before today. Example with today as day 100: day 100 gives
         * the "now" string, 99 gives "yesterday", and 98 gives a date without time.
         */
        override fun render(pos: Int) {
            val message = getItem(pos)
            val msgDay = DateUtil.getDayNumber(message.getHeaderID())
            var nowDay = DateUtil.getDayNumber(System.currentTimeMillis())
            containerView.findViewById<TextView>(R.id.header_date).text = if (msgDay == nowDay) Garnetix.getStr(R.string.now)
            else if (msgDay == --nowDay) Garnetix.getStr(R.string.yesterday)
            else DateUtil.createUiDateWithoutTime(message.getHeaderID())
        }
    }

    /**
     * viewRes is the layout id returned by getItemViewType. Any layout other than the two named
     * falls through to ContactMessageHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewRes: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewRes, parent, false)
        return when (viewRes) {
            R.layout.list_item_my_message -> MyMessageHolder(view)
            R.layout.list_item_system_message -> SystemMessageHolder(view)
            else -> ContactMessageHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Scans every item linearly and stops at the first matching id.
     */
    fun containsMessage(id: Int): Boolean {
        return items.any { it.id == id }
    }

    /**
     * The system or removed check comes first, so a removed message of one's own still renders
     * with the system layout.
     */
    override fun getItemViewType(position: Int): Int = when {
        getItem(position).isSystem || getItem(position).isRemoved -> R.layout.list_item_system_message
        getItem(position).isFromMe() -> R.layout.list_item_my_message
        else -> R.layout.list_item_contact_message
    }

    /**
     * Formats the message's added timestamp through DateUtil.createTime.
     */
    private fun createTime(position: Int): String = DateUtil.createTime(getItem(position).added)

    /**
     * Builds a fresh map on each call, dropping earlier users. With duplicate ids, the last user
     * in the list wins.
     */
    fun setUsers(userArrayList: ArrayList<User>) {
        users = HashMap()
        for (user in userArrayList) {
            users!![user.id] = user
        }
    }

    /**
     * Returns 0 when there is no item at the position. Otherwise adjacent messages with equal ids
     * share one header.
     */
    override fun getHeaderId(position: Int): Long {
        return if (getItem(position) == null) 0L else getItem(position).getHeaderID()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_chat_header, parent, false)
        return HeaderHolder(view)
    }

    /**
     * The cast is needed because this override receives a plain RecyclerView.ViewHolder, while
     * onCreateHeaderViewHolder builds a HeaderHolder.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).render(position)
    }
}
