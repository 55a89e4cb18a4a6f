/*
 * Shows certificate background images in a RecyclerView as a single-choice list, where the chosen
 * item is the one whose default flag is "1". Tapping an item moves that flag onto it in the model
 * objects, redraws the affected rows and reports the choice to the optional listener. The items
 * are passed in through setItems.
 */
package ru.garnetix.ui.certificates.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.R
import ru.garnetix.model.BackgroundCertificate

class CertificateBackgroundsAdapter(var listener: CertificateItemClickListener? = null): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced by reference in setItems, so flag changes made on a tap are also visible in the
     * caller's list.
     */
    private var items = ArrayList<BackgroundCertificate>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BackgroundVH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is BackgroundVH) holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    fun setItems(items: ArrayList<BackgroundCertificate>){
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_certificate_background
    }

    inner class BackgroundVH(itemView: View) : RecyclerView.ViewHolder(itemView){
        private val background = itemView.findViewById<ImageView>(R.id.background)
        private val textViewArrow: TextView = itemView.findViewById(R.id.tv_arrow_picked)

        fun bind(item: BackgroundCertificate) {
            itemView.setOnClickListener {
                // Tapping the already chosen item does nothing and does not call the listener
                // again.
                if(item.default == "1") return@setOnClickListener
                // Clears every item currently flagged, so at most one row shows the arrow once
                // this item is flagged below.
                items.forEachIndexed { index, certificate ->
                    if(certificate.default == "1"){
                        certificate.default = "0"
                        notifyItemChanged(index)
                    }
                }
                item.default = "1"
                notifyItemChanged(adapterPosition)
                listener?.onDefaultBackgroundChanged(item)
            }

            textViewArrow.visibility = if(item.default == "1") View.VISIBLE else View.GONE

            // Images are center-cropped, and the default certificate drawable shows until the
            // image loads.
            val options1 = RequestOptions()
                .apply(RequestOptions.centerCropTransform())
                .placeholder(R.drawable.bg_certificate_default)

            background?.let {
                Glide.with(itemView)
                    .load(item.imageUrl)
                    .apply(options1)
                    .into(it)
            }
        }
    }

}
