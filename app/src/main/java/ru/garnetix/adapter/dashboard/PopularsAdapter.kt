/*
 * Binds companies held by a paging base adapter into cards showing a rounded large image, a name,
 * an address, a distance and a rating. Taps on a card are forwarded to an optional listener. The
 * items come from the inherited items list rather than from a field of this class, so data arrives
 * through the base class, and this class only inflates the card and fills it. setCompanyClick may
 * be called at any time, because the listener is looked up when a card is tapped.
 */
package ru.garnetix.adapter.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.common.pager.RecyclerPagerAdapter
import ru.garnetix.migration.entity.Company
import ru.garnetix.view.QuadImageView

class PopularsAdapter : RecyclerPagerAdapter<Company, PopularsAdapter.PopularHolder>() {

    private var companyClick: CompanyClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dashboard_popular, parent, false)
        return PopularHolder(v)
    }

    override fun onBindViewHolder(holder: PopularHolder, position: Int) = holder.render(position)

    fun setCompanyClick(companyClick: CompanyClickListener?) {
        this.companyClick = companyClick
    }

    /**
     * Left empty, so the base class's item-change hook does no extra work for a holder here.
     */
    override fun onNotifyItemChanged(viewHolder: PopularHolder?) {}

    inner class PopularHolder(override val containerView: View) : RecyclerPagerAdapter<Company, PopularsAdapter.PopularHolder>.ViewHolder(containerView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // Drops taps on a card that has no adapter position, such as one being removed, so
            // items is never indexed with -1.
            if (position == RecyclerView.NO_POSITION) return
            val company = items[position]
            companyClick?.onCompanyClicked(company.id, company.name)
        }

        override fun render(position: Int) {
            // Uses the position handed in by onBindViewHolder. The big image variant is loaded,
            // cropped to fill the view, and given rounded corners sized by the margin_12dp
            // dimension.
            val company = items[position]
            Glide.with(containerView.findViewById<QuadImageView>(R.id.icon).context)
                    .load(company.image?.big)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp)))
                    )
                    .into(containerView.findViewById<QuadImageView>(R.id.icon))

            containerView.findViewById<TextView>(R.id.address).text = company.getAddressString()
            containerView.findViewById<TextView>(R.id.name).text = company.name
            containerView.findViewById<TextView>(R.id.distance).text = company.getDistanceText()
            // The same float rating feeds both the numeric label, in its default toString form
            // (4.5 shows as "4.5"), and the star bar on the next line.
            containerView.findViewById<TextView>(R.id.rating).text = company.rating.toString()
            containerView.findViewById<RatingBar>(R.id.rating_bar).rating = company.rating

        }

    }

}
