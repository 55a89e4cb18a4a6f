/*
 * Renders chat dialogs as rows with name, last message, badges, date and avatar, and places them
 * under sticky headers that split favourite dialogs from the rest once setHasFavorites(true) has
 * been called. Typing state is kept as a list of dialog ids. postWriting adds an id, and stopWrite
 * or the TypeCallback route into onTypeEnd removes it. Each change redraws the whole list so that
 * render can show or hide the typing indicator. Every row holder owns its own TypingFromManager,
 * which is rebound to the row's indicator on each render, and row clicks go to the callback given
 * at construction.
 */
package ru.garnetix.adapter.chat

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.TypeCallback
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message
import ru.garnetix.model.User
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.TypingFromManager

class DialogsAdapter(val callback: SimpleItemClickListener) : RecyclerArrayAdapter<Dialog, BaseViewHolder>(), TypeCallback, StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Ids of dialogs whose rows show typing. postWriting can add the same id again, and render
     * only checks membership, so one copy or several look the same on screen.
     */
    private val writingDialogs = ArrayList<Int>()

    /**
     * Selects between the favourites/rest split and a single header id in getHeaderId; it is false
     * until setHasFavorites is called.
     */
    private var hasFavorites: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // There is only one view type, so every row uses the same dialog layout and holder class.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dialog, parent, false)
        return ViewHolderDialogs(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    fun stopWrite(dialogID: Int) {
        // Takes the same path as a typing-end callback: every copy of the id is removed and the
        // list is redrawn.
        onTypeEnd(dialogID)
    }

    private fun createBadgeBackground(color: Int): Drawable {
        val shape = GradientDrawable()
        // A radius of 360 dp is far larger than half a badge's height, so GradientDrawable clamps
        // it and both ends come out fully round; at density 2.0 this asks for 720 px.
        shape.cornerRadius = 360 * Garnetix.getDensity()
        shape.setColor(Garnetix.getClr(color))

        return shape
    }

    private fun createLastMessage(nameContact: String, lastMessage: String?): Spannable {
        // Only the sender prefix gets a black span, and the body keeps the TextView's own colour.
        // For example, "User: " + "Hi" gives "User: Hi" with black over indices 0 to 6.
        val stateSP = SpannableString(nameContact + lastMessage)
        stateSP.setSpan(ForegroundColorSpan(Color.BLACK), 0, nameContact.length, 0)

        return stateSP
    }

    fun postWriting(dialogId: Int) {
        // Finds the first dialog with this id and records it at most once per call. An id with no
        // matching dialog is ignored, but the list is still redrawn.
        for (i in items.indices) {
            val dialog = items[i]
            if (dialog != null && dialog.id == dialogId) {
                writingDialogs.add(dialog.id)
                break
            }
        }

        notifyDataSetChanged()
    }

    // Favourites and the rest get separate sticky headers only when there are favourites
    override fun getHeaderId(i: Int): Long {
        // Rows whose item is null all share header id 0.
        if (getItem(i) == null) return 0

        return if (hasFavorites) {
            // Two distinct ids: one for favourite dialogs and one for all others.
            if (getItem(i)?.isFavorite == true) 222 else 333
        } else {
            -1
        }
    }

    override fun onCreateHeaderViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_dialog_category, viewGroup, false)

        return ViewHolderCategory(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // A null item leaves the header text as it was last bound.
        val item = getItem(i) ?: return

        // The cast holds because onCreateHeaderViewHolder only ever creates ViewHolderCategory.
        val category = (holder as ViewHolderCategory).category
        category.text = Garnetix.getStr(if (item.isFavorite) R.string.text_favourite else R.string.text_all)
    }

    fun setHasFavorites(hasFavorites: Boolean) {
        this.hasFavorites = hasFavorites
    }

    inner class ViewHolderCategory(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        val category: TextView = itemView.findViewById(net.garnetix.romanovna.R.id.category)

    }

    inner class ViewHolderDialogs(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        /**
         * Each holder has its own manager, so typing-indicator state belongs to the row and is
         * rebound whenever the holder shows another dialog.
         */
        val manager = TypingFromManager()

        init {
            // Registering the adapter as the manager's TypeCallback links the manager to
            // onTypeEnd. The callback is set before makeEmpty runs.
            manager.setCallback(this@DialogsAdapter)
            manager.makeEmpty()

            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Forwards the holder's adapter position as read at click time, not a position
            // captured at bind time.
            callback.onItemClick(v, adapterPosition)
        }

        /**
         * Each view is set in both branches of every check, because a recycled row keeps whatever
         * the previous dialog left in it.
         */
        override fun render(pos: Int) {
            val model = getItem(position)

            containerView.findViewById<TextView>(R.id.dialogName).text = model.dialogName

            setupItem(model)
            setupBadges(model)
            setupItemDate(model)

            setupDialogIcon(model)
            // Rebound on every render, since a recycled holder may now show a different dialog id.
            manager.bindView(containerView.findViewById<TextView>(R.id.indicator), model.id)
            if (writingDialogs.contains(model.id)) {
                // A blank User stands in for the typist, because writingDialogs stores only dialog
                // ids.
                manager.addTypingUser(User())
                // INVISIBLE keeps the last message's layout space, so the row does not shift while
                // the indicator shows.
                containerView.findViewById<TextView>(R.id.last_message).visibility = View.INVISIBLE
            } else {
                manager.disableAnim()
                containerView.findViewById<TextView>(R.id.last_message).visibility = View.VISIBLE
            }
        }

        private fun setupItemDate(model: Dialog) {
            // Compares day numbers, not timestamps. With today as day N, an update on day N shows
            // only the time, day N-1 shows the yesterday label plus the time, and any other day
            // shows the date without the time.
            val dayNumber = DateUtil.getDayNumber(model.getUpdated())
            val today = DateUtil.getDayNumber(System.currentTimeMillis())
            if (dayNumber == today) {
                containerView.findViewById<TextView>(R.id.time_text).text = DateUtil.createTime(model.getUpdated())
            } else if (dayNumber == today - 1) {
                containerView.findViewById<TextView>(R.id.time_text).text = FormatUtils.dialogDate(Garnetix.getStr(R.string.yesterday), DateUtil.createTime(model.getUpdated()))
            } else {
                containerView.findViewById<TextView>(R.id.time_text).text = DateUtil.createUiDateWithoutTime(model.getUpdated())
            }
        }

        private fun setupItem(model: Dialog) {
            // With no last message the text is cleared and the rest is skipped. The clearing
            // matters because a recycled row may still hold the previous dialog's message.
            val msg = model.message ?: return containerView.findViewById<TextView>(R.id.last_message).run { text = "" }

            val lastUser = getLastUser(msg)
            var text = msg.text
            // A message with empty text and one or more files shows a fixed label instead of a
            // blank body.
            if (text == "" && msg.files.size > 0) {
                text = "Файл(ы)"
            }
            containerView.findViewById<TextView>(R.id.last_message).text = createLastMessage(lastUser, text)
        }

        private fun setupDialogIcon(dialog: Dialog) {
            // Without an icon, the row shows the dialog's short name on a background built from
            // its id. With an icon, the short name is hidden and Glide loads the icon
            // circle-cropped into dialog_icon.
            if (dialog.icon == null) {
                containerView.findViewById<TextView>(R.id.user_short_name).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.chat_icon).visibility = View.GONE

                containerView.findViewById<TextView>(R.id.user_short_name).text = dialog.getShortName()
                containerView.findViewById<TextView>(R.id.user_short_name).background = ColorUtils.createFixedBackground(dialog.id)
            } else {
                // INVISIBLE here, unlike GONE above, so the short-name view keeps its layout space
                // while the icon shows.
                containerView.findViewById<TextView>(R.id.user_short_name).visibility = View.INVISIBLE
                containerView.findViewById<ImageView>(R.id.chat_icon).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.chat_icon).background = ColorUtils.createFixedBackground(dialog.id)

                Glide.with(containerView.findViewById<ImageView>(R.id.dialog_icon))
                    .asDrawable().apply(RequestOptions.circleCropTransform())
                    .load(dialog.icon)
                    .into(containerView.findViewById<ImageView>(R.id.dialog_icon))
            }
        }

        private fun setupBadges(model: Dialog) {
            containerView.findViewById<ImageView>(R.id.online_status).visibility = if (model.isOnline()) View.VISIBLE else View.GONE

            // A count of zero or below hides the number but keeps its space. The badge colour is
            // read from the accent preference on every bind.
            if (model.badges > 0) {
                containerView.findViewById<TextView>(R.id.badge_id).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.badge_id).background = createBadgeBackground(Preferences.getInstance().colorAccent)
                containerView.findViewById<TextView>(R.id.badge_id).text = model.badges.toString()
            } else {
                containerView.findViewById<TextView>(R.id.badge_id).visibility = View.INVISIBLE
            }

            val msg = model.message

            if (msg == null) {
                containerView.findViewById<RelativeLayout>(R.id.read_badge).visibility = View.INVISIBLE
            } else {
                // The read mark shows only when the last message was sent from this account and
                // isMyReaded() is false; incoming messages never show it.
                when {
                    !msg.isMyReaded() && msg.isFromMe() -> containerView.findViewById<RelativeLayout>(R.id.read_badge).visibility = View.VISIBLE
                    else -> containerView.findViewById<RelativeLayout>(R.id.read_badge).visibility = View.INVISIBLE
                }
            }
        }

        private fun getLastUser(message: Message): String {
            // The prefix for other senders ends with a colon and a space. Its length sets where
            // the black span stops in createLastMessage.
            return if (message.isFromMe())
                Garnetix.getStr(R.string.you_with_colon)
            else
                "${message.userName}: "
        }
    }

    /**
     * The callback's id arrives as a boxed Integer; a null throws before the loop. The loop clears
     * duplicates. remove with an Int removes by value, because Kotlin uses removeAt for indices.
     */
    override fun onTypeEnd(dialogID: Int) {
        while (writingDialogs.contains(dialogID)) {
            writingDialogs.remove(dialogID)
        }

        // Redraws all rows even if the id was absent, so render hides the indicator for that
        // dialog.
        notifyDataSetChanged()
    }
}
