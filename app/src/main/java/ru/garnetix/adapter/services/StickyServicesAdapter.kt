/*
 * Binds Service items into rows showing name, duration and price, with an optional discount badge
 * and struck-out old price, plus an icon loaded through Glide. Each bind first fills the texts and
 * discount-view visibility, then sets the info icon, separator and image. Last, it applies a
 * complete colour scheme, chosen by whether the service id is selected and by the dark-theme
 * preference. Taps on the row and on its info icon reach the supplied listener as two different
 * callbacks. Three adapter fields hold the info-icon flag, the separator flag and the currency,
 * and they are read only while a row is being bound.
 */
package ru.garnetix.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.list_item_service.view.*

import ru.garnetix.Garnetix.Companion.getClr
import ru.garnetix.Garnetix.Companion.getDimen
import ru.garnetix.Garnetix.Companion.getDrwbl
import ru.garnetix.Garnetix.Companion.getStr
import ru.garnetix.R
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Service
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.DateUtil

/**
 * Every holder this adapter creates is a ViewHolderService, and all binding happens in its render.
 */
class StickyServicesAdapter(
    private val listener: ServicesFragment.OnServiceClickLister
) : RecyclerArrayAdapter<Service, BaseViewHolder>() {
    /**
     * Both flags start true, so rows show the info icon and separators unless a setter changes
     * them.
     */
    private var infoVisible = true
    private var separatorVisible = true
    /**
     * A null currency, or one with a null abbr, leaves only a trailing space after the price
     * number.
     */
    private var currency: Currency? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_service, parent, false)
        return ViewHolderService(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Separators cannot be switched back on. Like the other setters, this triggers no redraw, so
     * only rows bound afterwards change.
     */
    fun disableSeparator() {
        separatorVisible = false
    }

    fun setInfoVisible(state: Boolean) {
        infoVisible = state
    }

    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }

    /**
     * Declared inner so it can read the adapter's flags, currency and items directly.
     */
    inner class ViewHolderService(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        init {
            // The row and the info icon share this holder as their listener, and onClick tells
            // them apart by view id.
            containerView.setOnClickListener(this)
            containerView.info_icon!!.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            // The item is looked up by adapterPosition, while the last-row check below uses the
            // pos argument.
            val serviceModel = getItem(adapterPosition)
            setupItem(serviceModel)
            containerView.info_icon!!.visibility = if (infoVisible) View.VISIBLE else View.GONE

            // Hides the separator under the last row, and under every row once separators are
            // disabled. It runs after setupItem, so it decides the final separator visibility.
            containerView.separator!!.visibility = if (separatorVisible && pos != items.size - 1) View.VISIBLE else View.GONE

            // Loads the medium icon into ivAddIcon, center-cropped and then rounded with a radius
            // from margin_12dp. The dummy drawable shows until the image is ready.
            Glide.with(containerView)
                .load(serviceModel.icon?.medium)
                .apply(
                    RequestOptions()
                        .placeholder(getDrwbl(R.drawable.ic_icon_dummy))
                        .transforms(
                            CenterCrop(),
                            RoundedCorners(getDimen(R.dimen.margin_12dp))
                        )
                )
                .into(containerView.ivAddIcon)

            // selected services get the accent look, the rest the normal one
            if (isSelected(serviceModel.id)) {
                colorSelectableItems()
            } else {
                returnColor(serviceModel)
            }
        }

        /**
         * adapterPosition is read at click time, so the item matches the row's current place in
         * the list.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.info_icon) {
                listener.onInfoClicked(getItem(adapterPosition))
            } else {
                listener.onServicesClicked(getItem(adapterPosition))
            }
        }

        /**
         * Both branches set every text and the visibility of old_cost_area and discount_text.
         * Without that, a recycled row would keep the previous item's discount views.
         */
        private fun setupItem(model: Service) {
            if (model.hasDiscount()) {
                setupDiscountService(model)
            } else {
                setupService(model)
            }
        }

        private fun setupDiscountService(model: Service) {
            // This colour does not last: colorSelectableItems or returnColor runs after setupItem
            // and sets discount_text again.
            containerView.discount_text!!.setTextColor(getClr(model.getColor()))
            containerView.tvName.text = model.name
            containerView.service_time!!.text = DateUtil.getUiTime(model.time, true)
            // The format is the from_ot prefix only for floating prices, a space, the discounted
            // price, a space, then the abbreviation. old_cost repeats this with getPrice, so for a
            // non-floating price of 500 it reads " 500 " followed by the abbreviation.
            containerView.service_cost!!.text =
                StringBuilder().append(if (model.floating) getStr(R.string.from_ot) else "").append(
                    ' '
                ).append(model.getDiscountPrice()).append(" ").append(if (currency != null && currency!!.abbr != null) currency!!.abbr else "")
            containerView.old_cost!!.text =
                StringBuilder().append(if (model.floating) getStr(R.string.from_ot) else "").append(
                    ' '
                ).append(model.getPrice()).append(" ").append(if (currency != null && currency!!.abbr != null) currency!!.abbr else "")
            // A discount of 15 renders as 15%.
            containerView.discount_text!!.text = "" + model.discount + "%"
            containerView.old_cost_area.visibility = View.VISIBLE
            containerView.discount_text.visibility = View.VISIBLE
        }

        private fun setupService(model: Service) {
            containerView.tvName.text = model.name
            containerView.service_cost!!.text =
                StringBuilder().append(if (model.floating) getStr(R.string.from_ot) else "").append(
                    ' '
                ).append(model.getPrice()).append(" ").append(if (currency != null && currency!!.abbr != null) currency!!.abbr else "")
            containerView.service_time!!.text = DateUtil.getUiTime(model.time, true)
            // Hiding both discount views undoes what setupDiscountService showed on a recycled
            // row. discount_text's colour is left to the colouring step.
            containerView.old_cost_area.visibility = View.GONE
            containerView.discount_text!!.visibility = View.GONE
        }

        /**
         * Selected look: accent background from Preferences, white main texts, theme-dependent
         * greys for the old price and its strike line, and the checked info icon.
         */
        private fun colorSelectableItems() {
            itemView.setBackgroundColor(getClr(Preferences.getInstance().colorAccent))
            containerView.tvName.setTextColor(getClr(R.color.white))
            containerView.service_cost!!.setTextColor(getClr(R.color.white))
            containerView.service_time!!.setTextColor(getClr(R.color.white))
            containerView.discount_text!!.setTextColor(getClr(R.color.white))
            if (Preferences.getInstance().isDarkTheme) {
                containerView.old_cost!!.setTextColor(getClr(R.color.gray_01_dark))
                containerView.cross_line!!.setBackgroundColor(getClr(R.color.gray_03_dark))
            } else {
                containerView.old_cost!!.setTextColor(getClr(R.color.gray_01_light))
                containerView.cross_line!!.setBackgroundColor(getClr(R.color.gray_03_light))
            }
            containerView.info_icon!!.setImageResource(R.drawable.discount_info_checked)
        }

        /**
         * Resets each of the eight colours and drawables that colorSelectableItems changes, so a
         * row that loses its selection is fully restored when rebound.
         */
        private fun returnColor(serviceModel: Service) {
            if (Preferences.getInstance().isDarkTheme) {
                itemView.setBackgroundColor(getClr(R.color.gray_06_dark))
                containerView.tvName.setTextColor(getClr(R.color.white))
                containerView.service_cost!!.setTextColor(getClr(R.color.gray_02_dark))
                containerView.service_time!!.setTextColor(getClr(R.color.gray_02_dark))
                containerView.old_cost!!.setTextColor(getClr(R.color.gray_01_dark))
                containerView.cross_line!!.setBackgroundColor(getClr(R.color.gray_01_dark))
            } else {
                itemView.setBackgroundColor(getClr(R.color.white))
                containerView.tvName.setTextColor(getClr(R.color.black))
                containerView.service_cost!!.setTextColor(getClr(R.color.gray_02_light))
                containerView.service_time!!.setTextColor(getClr(R.color.gray_02_light))
                containerView.old_cost!!.setTextColor(getClr(R.color.gray_01_light))
                containerView.cross_line!!.setBackgroundColor(getClr(R.color.gray_01_light))
            }

            // discount_text gets the service's own colour again, the same one setupDiscountService
            // applies.
            containerView.discount_text!!.setTextColor(getClr(serviceModel.getColor()))
            containerView.info_icon!!.setImageResource(R.drawable.discount_info)
        }
    }
}
