/*
 * Shows certificate templates as cards with Glide-loaded images, price, discount and company
 * details, and reports card taps to a single listener. setItems replaces the whole list and
 * redraws it, and a listener must be set before any row can bind.
 */
package ru.garnetix.ui.certificates.certificates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.ListItemCertificateBinding
import ru.garnetix.model.CertificateCityTemplateForm

class CertificatesAdapter : RecyclerView.Adapter<CertificatesAdapter.CertificateVH>() {

    private var items: ArrayList<CertificateCityTemplateForm> = arrayListOf()
    private var listener: CertificateCityTemplateItemClickListener? = null

    fun setListener(listener: CertificateCityTemplateItemClickListener) {
        this.listener = listener
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not reach
     * the adapter; null or empty input leaves the adapter empty.
     */
    fun setItems(items: List<CertificateCityTemplateForm>?) {
        this.items = arrayListOf()
        if (!items.isNullOrEmpty())
            this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateVH {
        return CertificateVH(
            ListItemCertificateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Rows bind only when a listener is set; with none, onBindViewHolder leaves the holder as it
     * was.
     */
    override fun onBindViewHolder(holder: CertificateVH, position: Int) {
        val adapterListener = listener
        if (adapterListener != null) {
            holder.bind(items[position], adapterListener)
        }
    }

    override fun getItemCount(): Int = items.size

    class CertificateVH(binding: ListItemCertificateBinding) : RecyclerView.ViewHolder(binding.root) {

        private val background = binding.backgroundImage
        private val textPrice = binding.tvPrice
        private val textDiscount = binding.tvDiscount

        private val companyBackground = binding.companyImage
        private val companyName = binding.tvCompanyName
        private val companyRating = binding.tvCompanyRating

        fun bind(item: CertificateCityTemplateForm,
                 listener: CertificateCityTemplateItemClickListener) {

            val backgroundOptions = RequestOptions()
                .transform(CenterCrop())
            // The company icon gets a RoundedCorners transform whose radius is the margin_12dp
            // dimension.
            val companyIconOptions = RequestOptions()
                .transform(CenterCrop())
                .transform(RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp)))

            // The image views are nullable in the binding, so each load is skipped when its view
            // is absent.
            background?.let {
                Glide.with(itemView)
                    .load(item.backgroundCityTemplate)
                    .apply(backgroundOptions)
                    .into(it)
            }

            val itemCompany = item.company
            companyBackground?.let {
                Glide.with(itemView)
                    .load(itemCompany?.icon)
                    .apply(companyIconOptions)
                    .into(it)
            }

            textPrice.text = item.UIPrice
            textDiscount.text = item.UIDiscount

            companyName.text = itemCompany?.companyName
            // A missing company or rating gives null text, which leaves the field empty.
            companyRating.text = itemCompany?.rating?.toString()

            // Set on every bind so a recycled card reports the item it currently shows.
            itemView.setOnClickListener {
                listener.onClickItem(item)
            }
        }

    }

}
