/*
 * Shows a list of deals in a RecyclerView, one inflated list_item_discount row per Deal. Data
 * comes in through setDiscounts or addDiscounts, which change the backing list and then redraw
 * every row. onBindViewHolder asks the inner holder to render the deal at that index, loading two
 * images with Glide and filling the text fields. A row click goes to the listener with the
 * holder's adapter position.
 */
package ru.garnetix.adapter.discount

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.list_item_discount.view.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Deal

class DiscountAdapter(val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>(),
    DiscountsAdapter {
    /**
     * Backing list read by getItemCount and by each holder's render; it starts empty, so no rows
     * show until data arrives.
     */
    private var discounts: ArrayList<Deal> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_discount, parent, false)
        return DiscountViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The holder is an inner class, so render looks up the deal in discounts itself from the
        // index instead of being passed the Deal.
        holder.render(position)
    }

    override fun getItemCount() = discounts.size

    override fun setDiscounts(discounts: ArrayList<Deal>) {
        // Keeps the caller's list itself, not a copy, so later addDiscounts calls also append to
        // the list the caller passed in.
        this.discounts = discounts
        notifyDataSetChanged()
    }

    override fun addDiscounts(discountArrayList: ArrayList<Deal>) {
        discounts.addAll(discountArrayList)
        notifyDataSetChanged()
    }

    inner class DiscountViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {
        init {
            // The position is read when the click happens, not when the holder is created, because
            // one holder is reused for different rows.
            containerView.setOnClickListener { listener.onItemClick(it, adapterPosition) }
        }

        override fun render(pos: Int) {
            val discount = discounts[pos]
            with(containerView) {
                Glide.with(this)
                    .asDrawable().apply(RequestOptions.centerCropTransform())
                    .load(discount.icon)
                    .into(icon)
                // Company logo gets center crop and then rounded corners, in that order, so the
                // corners are cut on the cropped image; the radius comes from the margin_12dp
                // dimension.
                Glide.with(this)
                    .asDrawable().apply(
                        RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))
                        )
                    )
                    .load(discount.getCompanyIcon())
                    .into(company_icon)
                company_name.text = discount.getCompanyName()
                // The address is parsed as HTML, so markup in it is rendered rather than shown
                // literally.
                company_address.text = Html.fromHtml(discount.address)
                viewed_count.text = discount.viewedCount.toString()
                // The end date is first put into the discount_date string, and the whole result is
                // then parsed as HTML.
                date.text = Html.fromHtml(Garnetix.getStr(R.string.discount_date, discount.getEndDate()))
                discount_value.background = Garnetix.getImage(discount.backgroundRes)
                discount_value.text = discount.discountValueText
                discount_name.text = discount.name
            }
        }
    }
}
