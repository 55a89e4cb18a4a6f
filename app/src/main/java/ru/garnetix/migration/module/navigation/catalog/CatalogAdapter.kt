/*
 * Binds Company entries into catalog cards and passes taps on to a CompanyClickListener. The
 * adapter owns its ArrayList. setItems replaces it with a copy, addItems appends to it and clear
 * empties it, and each one then calls a full notifyDataSetChanged. CompanyHolder reads that list
 * by position, both when rendering and when handling a click.
 */
package ru.garnetix.migration.module.navigation.catalog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.list_item_catalog.view.*

import ru.garnetix.R
import ru.garnetix.adapter.LoadingAdapter
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Company
import ru.garnetix.preferences.Preferences

class CatalogAdapter constructor(
    val companyClick: CompanyClickListener
) : RecyclerView.Adapter<BaseViewHolder>(), LoadingAdapter<Company> {

    /**
     * Read by index from CompanyHolder, so every change here is followed by notifyDataSetChanged
     * to keep positions in step with what is shown.
     */
    private var model: ArrayList<Company> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        CompanyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_catalog,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)
    override fun getItemCount(): Int = model.size
    override fun addItems(items: ArrayList<Company>) {
        // New entries go after the existing ones, so earlier pages keep their positions.
        model.addAll(ArrayList(items))
        notifyDataSetChanged()
    }

    override fun setItems(items: ArrayList<Company>) {
        // A copy is taken, so later changes to the caller's list don't alter what the adapter
        // shows.
        model = ArrayList(items)
        notifyDataSetChanged()
    }

    fun clear() {
        model.clear()
        notifyDataSetChanged()
    }

    inner class CompanyHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {

        /**
         * One listener serves both the card and its favorites button; onClick tells them apart by
         * the view it receives.
         */
        init {
            containerView.setOnClickListener(this)
            containerView.btnFavorites.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val company = model[pos]

            Glide.with(containerView).load(company.image?.big).apply(RequestOptions.noTransformation())
                .into(containerView.icon)

            containerView.address.text = company.getAddressString()
            containerView.name.text = company.name
            containerView.distance.text = company.getDistanceText()
            containerView.tvRating.text = company.rating.toString()
            // The favorites button is hidden on every bind, while its icon still follows
            // isFavorites.
            containerView.btnFavorites.isGone = true
            containerView.btnFavorites.setImageResource(if(company.isFavorites) {
                R.drawable.ic_catalog_fav_on
            } else {
                R.drawable.ic_catalog_fav
            })
            // Distance is only shown once a city has been chosen
            containerView.distance.isGone = Preferences.getInstance().city.id == 0
        }

        override fun onClick(view: View) {
            // During removal or a pending data change the position can be NO_POSITION, and reading
            // model[-1] would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val company: Company = model[adapterPosition]

            if (view == containerView) {
                companyClick.onCompanyClicked(company.id, company.name)
            } else if (view == containerView.btnFavorites) {
                companyClick.onFavoriteClicked(company.id)
            }
        }
    }
}
