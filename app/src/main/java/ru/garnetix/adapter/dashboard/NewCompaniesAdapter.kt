/*
 * Shows a list of short company records as rows with a rounded icon, a name and a category line,
 * and reports row taps to an optional listener. The owner supplies data with setItems, which swaps
 * the list and redraws every row, and registers the tap listener with setCompanyClick. These two
 * calls can come in any order, since the listener is read only when a tap happens. Each holder
 * looks up its company in the adapter's list by its current position, both when bound and when
 * tapped.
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
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.retrofit.response.CompanyShort

class NewCompaniesAdapter : RecyclerView.Adapter<NewCompaniesAdapter.NewCompanyHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setItems runs. setItems stores the caller's list
     * reference rather than a copy, so any later change the caller makes to that list shows only
     * after a notify.
     */
    private var items: ArrayList<CompanyShort> = arrayListOf()
    private var companyClick: CompanyClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewCompanyHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dashboard_new, parent, false)
        return NewCompanyHolder(v)
    }

    override fun onBindViewHolder(holder: NewCompanyHolder, position: Int) = holder.render(position)

    fun setItems(items: ArrayList<CompanyShort>) {
        this.items = items
        // Redraws every row, because the whole list is replaced without computing a diff.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    fun setCompanyClick(companyClick: CompanyClickListener?) {
        this.companyClick = companyClick
    }

    inner class NewCompanyHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        val icon: ImageView
        val name: TextView
        val categories: TextView

        init {
            itemView.setOnClickListener(this)

            icon = itemView.findViewById(R.id.icon) as ImageView
            name = itemView.findViewById(R.id.name) as TextView
            categories = itemView.findViewById(R.id.categories) as TextView
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // A tap can arrive while the row is being removed or before layout has settled.
            // NO_POSITION then means no company matches the tap, so the click is dropped instead
            // of indexing items with -1.
            if (position == RecyclerView.NO_POSITION) return
            val company = items[position]
            companyClick?.onCompanyClicked(company.id, company.name)
        }

        override fun render(pos: Int) {
            // Reads the company by adapterPosition rather than the pos argument. Glide first crops
            // the image to fill the view, then rounds its corners using the margin_12dp dimension
            // as the radius. The safe call passes null when the company has no image.
            val companyShort = items[adapterPosition]
            Glide.with(containerView)
                    .load(companyShort.image?.small)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                    .into(containerView.findViewById(R.id.icon) as ImageView)
            containerView.findViewById<TextView>(R.id.name).text = companyShort.name
            containerView.findViewById<TextView>(R.id.categories).text = companyShort.getCategoriesString()

        }

    }

}
