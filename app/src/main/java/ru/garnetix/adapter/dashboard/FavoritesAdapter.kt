/*
 * Lists favourite companies with a name and a small icon, and on tap passes the company's id and
 * name to an optional listener. Assigning items replaces the list and redraws all rows. Holders
 * then read the list by their current adapter position.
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
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.retrofit.response.CompanyShort

class FavoritesAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Null until setCompanyClick runs; a tap before that does nothing.
     */
    private var companyClick: CompanyClickListener? = null

    var items = ArrayList<CompanyShort>()
        set(value) {
            // Assigning a new list is the only place this adapter redraws, so changes made inside
            // the current list are not announced.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FavoriteHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_dashboard_favorites, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    fun setCompanyClick(listener: CompanyClickListener) {
        this.companyClick = listener
    }

    inner class FavoriteHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            // Reads by adapterPosition rather than the pos argument.
            itemView.findViewById<TextView>(R.id.name).text = items[adapterPosition].name

            // A company without an image gives Glide a null model, so no company picture is loaded
            // into the icon.
            Glide.with(itemView)
                    .asDrawable().apply(RequestOptions.noTransformation())
                    .load(items[adapterPosition].image?.small)
                    .into(itemView.findViewById<ImageView>(R.id.icon))
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // Guards against NO_POSITION (-1), which a tap can see after the item was removed;
            // items[-1] would throw.
            if (position == RecyclerView.NO_POSITION) return
            val cs = items[position]
            companyClick?.onCompanyClicked(cs.id, cs.name)
        }
    }
}
