/*
 * Shows deals in a RecyclerView through the RecyclerPagerAdapter base class, whose items list this
 * adapter reads and extends. setDiscounts hands a new list to the base through setItems, and
 * addDiscounts appends to items; both then redraw every row. Each row inflates list_item_discount,
 * and the inner holder fills it from the deal at its adapter position. The showCompany flag, fixed
 * at construction, decides whether the company block appears, and clicks reach the listener
 * through the holder's onClick.
 */
package ru.garnetix.adapter.discount

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.list_item_discount.view.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.pager.RecyclerPagerAdapter
import ru.garnetix.migration.entity.Deal

class DiscountPagerAdapter(
    private val listener: SimpleItemClickListener,
    val showCompany: Boolean = false
) : RecyclerPagerAdapter<Deal, DiscountPagerAdapter.DiscountViewHolder>(), DiscountsAdapter {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_discount, parent, false)
        return DiscountViewHolder(view)
    }

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        holder.render(position)
    }

    override fun setDiscounts(discounts: ArrayList<Deal>) {
        setItems(discounts)
        notifyDataSetChanged()
    }

    override fun addDiscounts(discountArrayList: ArrayList<Deal>) {
        // Appends straight into the base class's items list, then redraws every row.
        items.addAll(discountArrayList)
        notifyDataSetChanged()
    }

    override fun onNotifyItemChanged(viewHolder: DiscountViewHolder) {

    }

    inner class DiscountViewHolder(override val containerView: View) :
        RecyclerPagerAdapter<Deal, DiscountViewHolder>.ViewHolder(containerView), View.OnClickListener {
        init {
            containerView.setOnClickListener(this)
        }

        override fun render(position: Int) {
            // The deal is picked by adapterPosition, not by the position argument.
            val discount = items[adapterPosition]
            with(containerView) {

                // The deal image is only center-cropped, while the company logo below also gets
                // rounded corners with a margin_12dp radius, applied after the crop.
                Glide.with(this)
                    .load(discount.icon)
                    .apply(RequestOptions.centerCropTransform())
                    .into(icon)
                Glide.with(this)
                    .load(discount.getCompanyIcon())
                    .apply(
                        RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))
                        )
                    )
                    .into(company_icon)
                // Set on every bind in both directions, so a recycled row never keeps the other
                // state; with the default false, the company block is hidden in every row.
                company_info.visibility =
                    if (showCompany) View.VISIBLE else View.GONE

                company_name.text = discount.getCompanyName()
                // Here the address is set as plain text, so any markup in it shows literally,
                // unlike the date below.
                company_address.text = discount.address

                viewed_count.text = discount.viewedCount.toString()
                // The end date is formatted into discount_date, and the result is then parsed as
                // HTML.
                date.text = Html.fromHtml(Garnetix.getStr(R.string.discount_date, discount.getEndDate()))
                discount_value.background = Garnetix.getImage(discount.backgroundRes)
                discount_value.text = discount.discountValueText
                discount_name.text = discount.name
            }
        }

        override fun onClick(view: View) {
            // Passes the clicked view, which is the whole row because the listener is set on
            // containerView, together with the row's current adapter position.
            listener.onItemClick(view, adapterPosition)
        }
    }
}
