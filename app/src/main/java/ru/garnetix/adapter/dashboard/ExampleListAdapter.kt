/*
 * RecyclerView adapter for example cards. Replacing the list or the company flag through their
 * setters redraws everything, while addItems, remove and clear change the current list in place.
 * Each ExampleHolder wires its three tappable views to itself once, when it is created, and
 * forwards taps with the position at tap time. render fills a row from items and chooses worker or
 * company fields by the company flag.
 */
package ru.garnetix.adapter.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.model.Example

/**
 * Full-width examples: photo, likes, and the company (or, inside a company, the worker) with an
 * entry button. Taps on the likes, the company area and the entry button report the view and
 * position.
 */
class ExampleListAdapter(private val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter keeps the given list itself, so addItems, remove and clear then change that same
     * list.
     */
    var items = ArrayList<Example>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * True inside a company: rows then show the worker instead of the company.
     */
    var company = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun addItems(items: ArrayList<Example>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Only this row is animated out, and later rows shift up by one. For example, removing
     * position 2 of 5 makes the old position 3 the new 2.
     */
    fun remove(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = ExampleHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_example, parent, false)
    )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    inner class ExampleHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        // Set once per holder, not per bind: the holder itself is the listener and reads the
        // position only when tapped.
        init {
            containerView.findViewById<View>(R.id.favorites_count).setOnClickListener(this)
            containerView.findViewById<View>(R.id.company_area).setOnClickListener(this)
            containerView.findViewById<View>(R.id.entry_button).setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The tapped view is passed on so the listener can tell the three targets apart.
            // adapterPosition is read at tap time, so it follows removals; RecyclerView can report
            // NO_POSITION while a row is being removed.
            listener.onItemClick(view, adapterPosition)
        }

        override fun render(pos: Int) {
            val example = items[pos]
            Glide.with(containerView).load(example.image).into(containerView.findViewById<ImageView>(R.id.example))
            containerView.findViewById<TextView>(R.id.favorites_count).apply {
                text = example.favoritesCount.toString()
                isSelected = example.isFavorite
            }
            containerView.findViewById<TextView>(R.id.tvDescription).text = example.description
            containerView.findViewById<TextView>(R.id.name).text = if (company) example.workerName else example.companyName
            // Setting null clears any address left from a recycled row.
            containerView.findViewById<TextView>(R.id.address).text = if (company) null else example.address
            // In company mode null is loaded, which clears the icon a recycled row may still hold
            // instead of leaving it.
            Glide.with(containerView)
                .asDrawable().apply(RequestOptions.circleCropTransform())
                .load(if (company) null else example.companyIcon)
                .into(containerView.findViewById<ImageView>(R.id.icon))
        }
    }
}
