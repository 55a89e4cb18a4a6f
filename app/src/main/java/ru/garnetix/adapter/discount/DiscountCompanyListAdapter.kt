/*
 * Shows a list of deals as pager_item_company_discount rows and passes each row tap to the
 * listener. setDiscounts swaps the backing list and addDiscounts appends to it, each followed by a
 * full refresh; onBindViewHolder hands the position to the holder, whose render reads the deal
 * from that same shared list.
 */
package ru.garnetix.adapter.discount

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.pager_item_company_discount.view.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Deal

/**
 * Deal cards in pager_item_company_discount rows, with no company name, address or logo.
 */
class DiscountCompanyListAdapter(
    private val listener: SimpleItemClickListener
) :
    RecyclerView.Adapter<BaseViewHolder>(), DiscountsAdapter {
    /**
     * Starts empty, so getItemCount is 0 until setDiscounts or addDiscounts runs; addDiscounts
     * before any setDiscounts appends into this initial list.
     */
    private var discounts = arrayListOf<Deal>()
    /**
     * The given list is kept, not copied, and addDiscounts then appends into that same list.
     */
    override fun setDiscounts(discountArrayList: ArrayList<Deal>) {
        discounts = discountArrayList
        notifyDataSetChanged()
    }

    override fun addDiscounts(discountArrayList: ArrayList<Deal>) {
        discounts.addAll(discountArrayList)
        // Runs even when the appended list is empty, rebinding every row.
        notifyDataSetChanged()
    }

    override fun getItemCount() = discounts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pager_item_company_discount, parent, false)
        return DiscountHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Inner, so each holder reads the enclosing adapter's current discounts and listener rather
     * than holding its own copy.
     */
    inner class DiscountHolder(override val containerView: View) : BaseViewHolder(containerView) {
        init {
            containerView.setOnClickListener { listener.onItemClick(it, adapterPosition) }
        }

        override fun render(pos: Int) {
            // Indexes by the holder's adapterPosition rather than the pos argument.
            val discount = discounts[adapterPosition]

            with(containerView) {
                // noTransformation applies no crop or rounding, so the icon keeps its own scaling.
                Glide.with(this)
                    .load(discount.icon)
                    .apply(RequestOptions.noTransformation())
                    .into(discount_icon)
                // The formatted discount_date string is parsed as HTML, so markup in that resource
                // is rendered rather than shown literally.
                end_date.text =
                    Html.fromHtml(Garnetix.getStr(R.string.discount_date, discount.getEndDate()))
                viewed_count.text = discount.viewedCount.toString()
                discount_value.text = discount.discountValueText
                discount_value.background =
                    Garnetix.getImage(discount.backgroundRes)
                discount_name.text = discount.name
            }
        }
    }
}
