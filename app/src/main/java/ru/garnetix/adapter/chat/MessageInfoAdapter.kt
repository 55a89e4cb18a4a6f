/*
 * Two view types over one list: getItemViewType picks READER or ACTION from each item's isReader
 * flag, and onCreateViewHolder inflates the matching binding. onBindViewHolder tells the rows
 * apart by holder class. setActions keeps the caller's list, and setPrivate redraws every row so
 * the avatar area follows the flag.
 */
package ru.garnetix.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.databinding.ListItemActionReadBinding
import ru.garnetix.databinding.ListItemMessageInfoBinding
import ru.garnetix.model.MessageAction
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

/**
 * Lists a message's actions (label and time) and its readers (avatar, name and time). In a private
 * chat the readers are shown without avatars.
 */
class MessageInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list itself, so later changes to that list show after the next notify.
     */
    private var actions = ArrayList<MessageAction>()
    private var isPrivate = false

    fun setActions(actions: ArrayList<MessageAction>) {
        this.actions = actions
        notifyDataSetChanged()
    }

    fun setPrivate(isPrivate: Boolean) {
        this.isPrivate = isPrivate
        notifyDataSetChanged()
    }

    override fun getItemCount() = actions.size

    override fun getItemViewType(position: Int) = if (actions[position].isReader) READER else ACTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == READER) ReaderHolder(ListItemActionReadBinding.inflate(inflater, parent, false))
        else ActionHolder(ListItemMessageInfoBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action = actions[position]
        // Date and time of the action joined by one space. Both row types use this string.
        val date = "${DateUtil.createDate(action.date)} ${DateUtil.createTime(action.date)}"
        if (holder is ActionHolder) {
            holder.binding.actionLabel.setText(action.label)
            holder.binding.actionDate.text = date
        } else if (holder is ReaderHolder) {
            val binding = holder.binding
            binding.actionLabel.text = action.name
            binding.actionDate.text = date
            // GONE rather than INVISIBLE, so rows in a private chat give up the avatar's space.
            binding.iconArea.visibility = if (isPrivate) View.GONE else View.VISIBLE
            // Initials show only when there is no picture. INVISIBLE, unlike GONE, still reserves
            // their space.
            binding.userShortName.visibility = if (action.icon == null) View.VISIBLE else View.INVISIBLE
            binding.userShortName.text = FormatUtils.getShortName(action.name, 2)
            binding.userShortName.background = ColorUtils.createFixedBackground(action.userId)
            // Glide is started on every bind, even with a null icon, so a recycled row's earlier
            // request for this ImageView is replaced.
            Glide.with(binding.dialogIcon)
                .asDrawable().apply(RequestOptions.circleCropTransform())
                .load(action.icon)
                .into(binding.dialogIcon)
        }
    }

    class ActionHolder(val binding: ListItemMessageInfoBinding) : RecyclerView.ViewHolder(binding.root)

    class ReaderHolder(val binding: ListItemActionReadBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Values that getItemViewType returns and onCreateViewHolder reads back.
     */
    companion object {
        private const val ACTION = 0
        private const val READER = 1
    }
}
