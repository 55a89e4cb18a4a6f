/*
 * Shows certificate templates in a RecyclerView, one row per template, and passes taps to a
 * TemplateItemClickListener. setItems replaces the whole list and redraws every row.
 * getItemViewType returns a layout id, which onCreateViewHolder inflates directly, so all rows
 * share one layout. Each TemplateVH looks up its views once and bind fills them from a template:
 * texts, an overlay that showText switches on or off, a discount badge and a Glide-loaded
 * background image. A click looks up the row's current position in the same items list.
 */
package ru.garnetix.ui.certificates.templates

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.model.CertificateTemplate

class CertificateTemplatesAdapter(
    var listener: TemplateItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Current data, read by position in onBindViewHolder and onClick; setItems replaces it rather
     * than merging into it.
     */
    private var items = ArrayList<CertificateTemplate>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout resource id from getItemViewType, so it is inflated as is; the
        // row is not attached here because RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return TemplateVH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only TemplateVH holders are bound; any other holder is left unchanged.
        if (holder is TemplateVH) {
            val item = items[position]
            holder.bind(item)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CertificateTemplate>) {
        // Keeps the caller's list object instead of a copy, and notifyDataSetChanged rebinds every
        // row with no per-item animations.
        this.items = items as ArrayList<CertificateTemplate>
        notifyDataSetChanged()
    }

    /**
     * The same layout id for every position, used directly as the view type.
     */
    override fun getItemViewType(position: Int) = R.layout.list_item_template

    inner class TemplateVH(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        /**
         * Nullable, so bind skips the image load when no view with this id exists.
         */
        private var background: ImageView? = null
        private var textUsedFor: TextView
        private var textPrice: TextView
        private var textTimePeriod: TextView
        private val textTitle: TextView
        private val backgroundDark: ImageView
        private val discountValue: TextView

        init {
            background = itemView.findViewById(net.garnetix.romanovna.R.id.iv_certificate_background)
            textUsedFor = itemView.findViewById(net.garnetix.romanovna.R.id.tv_title_used_for)
            textPrice = itemView.findViewById(net.garnetix.romanovna.R.id.tv_price)
            textTimePeriod = itemView.findViewById(net.garnetix.romanovna.R.id.tv_time_period)
            textTitle = itemView.findViewById<TextView>(net.garnetix.romanovna.R.id.tv_title_template)
            backgroundDark = itemView.findViewById(net.garnetix.romanovna.R.id.ivDark)
            discountValue = itemView.findViewById(net.garnetix.romanovna.R.id.discount_value)
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: CertificateTemplate) {
            textUsedFor.text = "${Garnetix.getStr(R.string.text_certificate_template_used_for)} ${
                item.uiUsedFor?.toLowerCase()
            }"
            textPrice.text = item.uiPrice
            textTimePeriod.text = item.uiDateTo

            // Both branches set every view because holders are recycled and would otherwise keep
            // the previous row's visibility.
            if (item.showText()) {
                textTitle.visibility = View.VISIBLE
                textUsedFor.visibility = View.VISIBLE
                textPrice.visibility = View.VISIBLE
                textTimePeriod.visibility = View.VISIBLE
                backgroundDark.visibility = View.VISIBLE
            } else {
                textTitle.visibility = View.GONE
                textUsedFor.visibility = View.GONE
                textPrice.visibility = View.GONE
                textTimePeriod.visibility = View.GONE
                backgroundDark.visibility = View.GONE
            }

            // Shown only when discountPercent is not exactly 0.0, for example 15.0 shows the badge
            // and 0.0 hides it.
            discountValue.visibility =
                if (item.discountPercent == 0.0) View.GONE else View.VISIBLE

            itemView.setOnClickListener(this)



            discountValue.background = Garnetix.getDrwbl(item.background)
            discountValue.text = item.discount
            val options =
                RequestOptions().transform(CenterCrop()).placeholder(R.drawable.bg_certificate_default) //loading before start downloading
            background?.let {
                // Loading into a recycled view replaces the earlier request for that view, so a
                // late image cannot land on the wrong row.
                Glide.with(itemView).load(item.backgroundTemplate).apply(options).into(
                    it
                )
            }
        }

        override fun onClick(v: View?) {
            // Redraws the tapped row, then gives the listener the template at the holder's current
            // position.
            notifyItemChanged(adapterPosition)
            listener.onClickItem(
                items[adapterPosition]
            )
        }
    }
}
