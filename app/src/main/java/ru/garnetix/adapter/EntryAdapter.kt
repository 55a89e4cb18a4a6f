/*
 * Shows booked entries as cards in a RecyclerView and sends every button, card and contact-menu
 * tap to one OnItemClickListener as an adapter position. The adapter owns the entries list, and
 * each ViewHolderEntry reads it by position when render runs from onBindViewHolder. The past flag
 * is shared by all rows: it switches the status badge and the Delete label on, and the warning
 * card and move button off. Call setPast before the list is loaded or refreshed, because it does
 * not notify and only rows bound afterwards show the change.
 */
package ru.garnetix.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.list_item_entry.view.*
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Entry
import ru.garnetix.util.DateUtil

class EntryAdapter(
        val callback: OnItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>(), LoadingAdapter<Entry> {

    /**
     * Replaced by setItems, setEntries and clear, and grown by addItems; every row reads it
     * through entries[pos] at bind time.
     */
    private var entries: ArrayList<Entry> = ArrayList()
    private var past: Boolean = false

    override fun setItems(items: ArrayList<Entry>) {
        // Copies the incoming list, so later changes to the caller's list do not reach the
        // adapter.
        entries = ArrayList(items)
        notifyDataSetChanged()
    }

    /**
     * Appends in order with a full refresh, so duplicates are kept and shown twice.
     */
    override fun addItems(items: ArrayList<Entry>) {
        entries.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Only an empty list is skipped; any other index must be a current position, and the row
     * animates out through notifyItemRemoved.
     */
    fun remove(clickedPosition: Int) {
        if (entries.isEmpty()) return
        entries.removeAt(clickedPosition)
        notifyItemRemoved(clickedPosition)
    }

    override fun getItemCount() = entries.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater
                .from(viewGroup.context)
                .inflate(R.layout.list_item_entry, viewGroup, false)
        return ViewHolderEntry(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        viewHolder.render(position)
    }

    fun setPast(state: Boolean) {
        this.past = state
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onMoveClick(position: Int)
        fun onCancelClick(position: Int)
        fun onRetryClick(position: Int)
        fun onCompanyClick(position: Int)
        fun onPhoneClick(position: Int)
        fun onChatClick(position: Int)
    }

    /**
     * Unlike setItems, this keeps the caller's own list, so later edits to it show up here after
     * the next refresh.
     */
    fun setEntries(entriesList: ArrayList<Entry>) {
        entries = entriesList
        notifyDataSetChanged()
    }

    fun clear() {
        entries.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolderEntry(
            override val containerView: View
    ) : BaseViewHolder(containerView), View.OnClickListener {

        /**
         * The contact label opens a popup instead of using onClick; the other labels and the card
         * itself all go through onClick.
         */
        init {
            containerView.findViewById<TextView>(R.id.tvContact)
                    .setOnClickListener(::showContactPopupMenu)

            containerView.findViewById<TextView>(R.id.tvMove)
                    .setOnClickListener(this)
            containerView.findViewById<TextView>(R.id.tvRetry)
                    .setOnClickListener(this)
            containerView.findViewById<TextView>(R.id.tvCancel)
                    .setOnClickListener(this)
            containerView.findViewById<TextView>(R.id.tvCompany)
                    .setOnClickListener(this)
            containerView.setOnClickListener(this)
        }

        /**
         * with(containerView) makes the synthetic view ids resolve on this row, and the trailing
         * Unit gives render its Unit result.
         */
        override fun render(pos: Int) = with(containerView) {
            val entry = entries[pos]

            tvDate.text = DateUtil.createUIDate(entry.getMillisStart())
            tvTime.text = "${DateUtil.createTime(entry.getMillisStart())} - ${DateUtil.createTime(entry.getMillisEnd())}"
            tvServiceName.text = entry.getServiceName()

            Glide.with(this)
                    .load(entry.company?.image?.big)
                    .apply(RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp)))
                    )
                    .into(projectIcon)

            Glide.with(containerView.context)
                    .asDrawable().apply(RequestOptions.circleCropTransform())
                    .load(entry.workerImage)
                    .into(ivWorkerIcon)


            // The status badge appears only for past entries: the cancelled style when the entry
            // is deleted, otherwise the completed style.
            tvStatus.visibility = if (past) View.VISIBLE else View.GONE

            if (entry.isDeleted()) {
                tvStatus.text = Garnetix.getStr(R.string.cancel_entry_txt)
                tvStatus.background = Garnetix.getDrwbl(R.drawable.background_entry_canceled)
            } else {
                tvStatus.text = Garnetix.getStr(R.string.completed_entry_txt)
                tvStatus.background = Garnetix.getDrwbl(R.drawable.background_entry_completed)
            }

            // The warning card appears only when there is warning text and the list is not past.
            cardWarning.visibility = if (entry.warning.isNullOrEmpty() || past) View.GONE else View.VISIBLE
            tvWarning.text = entry.warning

            tvProjectName.text = entry.company?.name
            // A missing company gives an empty string, so Html.fromHtml never receives null.
            tvAddress.text = Html.fromHtml(entry.company?.getAddressString() ?: "")

            tvWorkerName.text = entry.workerName

            tvCost.text = generateCost(entry)

            // In past mode the button reads Delete, but a tap still goes to onCancelClick.
            tvCancel.setText(if (past) R.string.delete else R.string.cancel)
            tvMove.visibility = if (past) View.GONE else View.VISIBLE
            Unit
        }

        /**
         * The "from" prefix is added if any service has floating == true. Costs are summed and
         * converted with toInt, so 100.5 and 200 give "from 300", and without a floating service
         * the result is " 300".
         */
        private fun generateCost(entry: Entry): String {
            val isFrom = entry
                    .services
                    .firstOrNull { it.floating == true }
                    ?.floating ?: false
            val cost = entry
                    .services
                    .map { it.cost }
                    .sum()
                    .toInt()
            return (if (isFrom) Garnetix.getStr(R.string.from_ot) else "") + " $cost"
        }

        /**
         * adapterPosition is read at tap time, so it follows removals made after the row was
         * bound; any view not matched, such as the card itself, counts as an item click.
         */
        override fun onClick(view: View) {
            when (view.id) {
                R.id.tvMove -> callback.onMoveClick(adapterPosition)
                R.id.tvRetry -> callback.onRetryClick(adapterPosition)
                R.id.tvCancel -> callback.onCancelClick(adapterPosition)
                R.id.tvCompany -> callback.onCompanyClick(adapterPosition)
                else -> callback.onItemClick(adapterPosition)
            }
        }

        private fun showContactPopupMenu(v: View) {
            val popup = PopupMenu(itemView.context, v)
            popup.menuInflater.inflate(R.menu.entry_contact_menu, popup.menu)

            // Returns true for every menu item, marking the tap as handled even when it is neither
            // chat nor phone.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.chat -> callback.onChatClick(adapterPosition)
                    R.id.phone -> callback.onPhoneClick(adapterPosition)
                }
                true
            }

            // Force menu icons to show via the hidden MenuBuilder API
            val menu = popup.menu
            // The icon call is made only on a MenuBuilder; if reflection fails, the error is
            // printed and the menu still opens without icons.
            if (menu::class.java.simpleName == "MenuBuilder") {
                try {
                    val m = menu::class
                            .java
                            .getDeclaredMethod("setOptionalIconsVisible", Boolean::class.java)
                    m.isAccessible = true
                    m.invoke(menu, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            popup.show()
        }
    }
}
