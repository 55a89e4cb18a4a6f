/*
 * Lists chosen services and appends a totals row whenever the list is non-empty. getItemViewType
 * returns layout resource ids, which onCreateViewHolder inflates directly and uses to choose
 * between the service holder and the totals holder. Service rows show image, name, time and price,
 * plus the old price and discount percent when discounted. The totals row sums cost, original cost
 * and time over the whole list. removeItem shrinks the list and refreshes the totals row so its
 * sums stay current.
 */
package ru.garnetix.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Service
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class DropDownServicesAdapter(private val clickListener: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning a new list sends no notification from here, and removeItem edits whichever list is
     * held in place.
     */
    var serviceList: ArrayList<Service> = arrayListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, layoutID: Int): BaseViewHolder =
        LayoutInflater.from(viewGroup.context).inflate(
            layoutID,
            viewGroup,
            false
        ).run {
            // Any view type other than the totals layout gets a service holder.
            if (layoutID == R.layout.list_item_total_services) ViewHolderTotal(
                this
            ) else
                ViewHolderService(this)
        }


    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) =
        viewHolder.render(position)

    inner class ViewHolderService(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        init {
            // Only the checkbox image is clickable. The listener receives the holder's current
            // adapter position, which can be -1 if the holder is no longer bound.
            containerView.findViewById<ImageView>(R.id.ivCheckbox).setOnClickListener(this)
        }

        override fun onClick(view: View) = clickListener.onItemClick(view, adapterPosition)

        override fun render(pos: Int) {
            serviceList[pos].run {
                // The placeholder shows until the image loads. The image is center-cropped before
                // its corners are rounded, using the 12dp margin dimension as the radius.
                Glide.with(containerView)
                    .load(image)
                    .apply(
                        RequestOptions()
                            .placeholder(Garnetix.getDrwbl(R.drawable.ic_icon_dummy))
                            .transforms(
                                CenterCrop(),
                                RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))
                            )
                    )
                    .into(containerView.findViewById<ImageView>(R.id.ivAddIcon))

                // Each branch sets the visibility of the old price area and the discount label,
                // because a recycled holder may still carry the other branch's state.
                if (this.hasDiscount()) {
                    setupDiscountService(this)
                } else {
                    setupService(this)
                }

            }
        }

        private fun setupService(model: Service) {
            containerView.run {
                findViewById<TextView>(R.id.tvName).text = model.name
                findViewById<TextView>(R.id.service_cost).text =
                    "${makeFloatingPrefix(model.floating)}${model.getPrice()}"
                findViewById<TextView>(R.id.service_time).text =
                    DateUtil.getUiTime(model.time, true)
                findViewById<RelativeLayout>(R.id.old_cost_area).visibility =
                    View.GONE
                findViewById<TextView>(R.id.discount_text).visibility =
                    View.GONE
            }
        }

        private fun setupDiscountService(model: Service) {
            containerView.run {
                findViewById<TextView>(R.id.discount_text).setTextColor(
                    Garnetix.getClr(
                        model.getColor()
                    )
                )
                findViewById<TextView>(R.id.tvName).text = model.name
                findViewById<TextView>(R.id.service_time).text =
                    DateUtil.getUiTime(model.time, true)
                findViewById<TextView>(R.id.service_cost).text =
                    "${makeFloatingPrefix(model.floating)}${model.getDiscountPrice()}"
                // The undiscounted price is shown as the old cost beside the discounted one, and
                // both carry the same floating prefix.
                findViewById<TextView>(R.id.old_cost).text = "${makeFloatingPrefix(
                    model.floating
                )}${model.getPrice()}"
                findViewById<TextView>(R.id.discount_text).text = "${model.discount}%"
                findViewById<RelativeLayout>(R.id.old_cost_area).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.discount_text).visibility =
                    View.VISIBLE
            }
        }
    }

    inner class ViewHolderTotal(override val containerView: View) :
        BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            // Totals are recomputed from the whole list on each bind. Example: a service of cost
            // 100 with discount cost 80, plus a service of 50 without discount, gives cost 130 and
            // oldCost 150. If any one service is floating, the prefix appears on both sums.
            var cost = 0f
            var oldCost = 0f
            var time = 0
            var floating = false
            serviceList.forEach {
                cost = if (it.hasDiscount()) {
                    cost + it.discountCost
                } else {
                    cost + it.cost
                }
                oldCost += it.cost
                time += it.time
                if (it.floating && !floating) {
                    floating = true
                }
            }

            containerView.run {
                findViewById<TextView>(R.id.overall_cost).text =
                    "${makeFloatingPrefix(floating)}${FormatUtils.getMoneyValue(cost)}"

                findViewById<RelativeLayout>(R.id.old_cost_area).visibility =
                    if (oldCost == cost) View.GONE else View.VISIBLE

                findViewById<TextView>(R.id.old_cost).text =
                    "${makeFloatingPrefix(floating)}${FormatUtils.getMoneyValue(oldCost)}"

                findViewById<TextView>(R.id.time).text = DateUtil.getUiTime(time, true)
            }
        }
    }

    private fun makeFloatingPrefix(floating: Boolean): String = when {
        floating -> "${Garnetix.getStr(R.string.from_ot)} "
        else -> ""
    }

    /**
     * Example: three services give four rows, with positions 0 to 2 for services and 3 for totals.
     * An empty list gives no rows, so there is no totals row.
     */
    override fun getItemCount(): Int = if (serviceList.isEmpty()) 0 else serviceList.size.plus(1)

    override fun getItemViewType(position: Int): Int {
        // The totals row is the one at index serviceList.size, the position just past the last
        // service.
        return if (serviceList.size == position) R.layout.list_item_total_services else R.layout.list_item_action_service
    }

    /**
     * The list must shrink before notifying. After removal, serviceList.size is the totals row's
     * new position, so it is redrawn with the new sums. For example, removing one of three
     * services refreshes position 2. Removing the only service left removes the totals row too.
     */
    fun removeItem(position: Int) {
        removeService(position)
        notifyItemRemoved(position)
        if (serviceList.isEmpty()) notifyItemRemoved(0) else notifyItemChanged(serviceList.size)
    }

    /**
     * removeAt throws IndexOutOfBoundsException for a position outside the list, before any
     * notification is sent.
     */
    private fun removeService(position: Int) {
        serviceList.removeAt(position)
    }
}
