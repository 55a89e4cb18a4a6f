/*
 * Shows VIP companies as rows with a rounded small image, a name, categories and an entry button,
 * and routes taps to one of two optional listeners. A tap on the button sends the whole company
 * record to the entry listener. A tap anywhere else on the row sends only the company's id and
 * name to the company listener. The owner fills the list with setItems, which redraws every row,
 * and can set either listener at any time, because both are read only when a tap happens.
 */
package ru.garnetix.adapter.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.listener.dashboard.EntryClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.retrofit.response.CompanyShort
import ru.garnetix.preferences.Preferences

class VipAdapter : RecyclerView.Adapter<VipAdapter.VipHolder>() {

    private var items: ArrayList<CompanyShort> = arrayListOf()
    /**
     * Receives the full CompanyShort, whereas companyClick gets only the id and name.
     */
    private var entryClick: EntryClickListener? = null
    private var companyClick: CompanyClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dashboard_vip, parent, false)
        return VipHolder(v)
    }

    override fun onBindViewHolder(holder: VipHolder, position: Int) = holder.render(position)

    fun setItems(items: ArrayList<CompanyShort>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    fun setCompanyClick(companyClick: CompanyClickListener?) {
        this.companyClick = companyClick
    }

    fun setEntryClick(entryClick: EntryClickListener?) {
        this.entryClick = entryClick
    }

    inner class VipHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        init {
            // The holder itself is the single click listener for both the row and its entry
            // button, and onClick tells them apart by the clicked view's id.
            containerView.setOnClickListener(this)
            containerView.findViewById<TextView>(R.id.entry_button).setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Ignores taps on a row that has no adapter position, which would otherwise index
            // items with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val company = items[adapterPosition]
            // A click on the button is delivered with the button as the view, so it arrives with
            // the entry_button id. Any other id, meaning the row container, falls through to the
            // company branch.
            if (view.id == R.id.entry_button) {
                entryClick?.onEntryClickListener(company)
            } else {
                companyClick?.onCompanyClicked(company.id, company.name)
            }
        }

        override fun render(pos: Int) {
            val companyShort = items[bindingAdapterPosition]
            // Only the row bound at position 0 has its separator recolored: gray_06_dark in the
            // dark theme, white otherwise. Rows at other positions keep whatever color their
            // separator view already has.
            if (bindingAdapterPosition == 0) {
                containerView.findViewById<View>(R.id.separator).setBackgroundColor(if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(R.color.gray_06_dark) else Garnetix.getClr(R.color.white))
            }
            Glide.with(containerView)
                    .load(companyShort.image?.small)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                    .into(containerView.findViewById(R.id.icon) as ImageView)
            containerView.findViewById<TextView>(R.id.name).text = companyShort.name
            containerView.findViewById<TextView>(R.id.categories).text = companyShort.getCategoriesString()
            // Set on every bind, so the entry button is shown for each company whatever its
            // visibility was in a recycled view.
            containerView.findViewById<TextView>(R.id.entry_button).visibility = View.VISIBLE
        }

    }

}
