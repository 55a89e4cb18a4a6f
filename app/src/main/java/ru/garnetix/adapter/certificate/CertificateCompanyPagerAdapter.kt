/*
 * Shows certificate templates as pager pages. setCertificates replaces the list and redraws every
 * page, onCreateViewHolder inflates one shared page layout, and onBindViewHolder passes the item
 * at each position to CertificateHolder.bind. The holder loads the background image with Glide,
 * shows or hides the text overlay for each template, and reports clicks to the shared itemClick
 * listener with its adapter position.
 */
package ru.garnetix.adapter.certificate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.RecyclerPagerAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.model.CertificateTemplate

class CertificateCompanyPagerAdapter(listener: SimpleItemClickListener) : RecyclerPagerAdapter<CertificateCompanyPagerAdapter.CertificateHolder>(), CertificatesAdapter {
    /**
     * Backs getItemCount and onBindViewHolder, and is replaced as a whole by setCertificates.
     */
    var items = arrayListOf<CertificateTemplate>()
    var itemClick: SimpleItemClickListener = listener

    inner class CertificateHolder(itemView: View) : RecyclerPagerAdapter.ViewHolder(itemView),
        View.OnClickListener {
        private var view: View? = itemView
        private val background: ImageView = itemView.findViewById(R.id.certificate_item_background)
        private val tvUsedFor: TextView = itemView.findViewById(R.id.tvUsedFor)
        private val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        private val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val ivDark: ImageView = itemView.findViewById(R.id.ivDark)
        private val discountValue: TextView = itemView.findViewById(R.id.discount_value)

        /**
         * All five overlay views (price, date, used-for, title and dark shade) share one
         * showText() check, so they appear and disappear together. The discount badge is hidden
         * only when discountPercent is exactly 0.0.
         */
        fun bind(item: CertificateTemplate) {
            loadBackground(item)
            view?.setOnClickListener(this)

            tvPrice.visibility = if (item.showText()) View.VISIBLE else View.GONE
            tvDate.visibility = if (item.showText()) View.VISIBLE else View.GONE
            tvUsedFor.visibility = if (item.showText()) View.VISIBLE else View.GONE
            tvTitle.visibility = if (item.showText()) View.VISIBLE else View.GONE
            ivDark.visibility = if (item.showText()) View.VISIBLE else View.GONE

            discountValue.visibility = if (item.discountPercent == 0.0) View.GONE else View.VISIBLE
            tvPrice.text = item.uiPrice
            tvDate.text = item.uiDateTo
            // The label is a localized prefix, one space, then uiUsedFor.
            tvUsedFor.text =
                (Garnetix.getStr(R.string.text_certificate_template_used_for) + " " + item.uiUsedFor)
            discountValue.background =
                Garnetix.getDrwbl(item.background)
            discountValue.text = item.discount
        }

        /**
         * Glide is tied to the item view through with(it) and center-crops the image into the
         * background view; the let block skips loading when view is null.
         */
        private fun loadBackground(certificateTemplate: CertificateTemplate) {
            this.view?.let {
                Glide.with(it)
                    .load(certificateTemplate.backgroundTemplate)
                    .apply(RequestOptions.centerCropTransform()).into(background)
            }
        }

        /**
         * adapterPosition is read when the click happens, so it gives the holder's position at
         * that moment rather than the position it had when bind ran.
         */
        override fun onClick(v: View) {
            itemClick.onItemClick(v, adapterPosition)
        }
    }


    /**
     * Stores the caller's list itself after the cast, not a copy, so later changes the caller
     * makes to that list show up in items.
     */
    override fun setCertificates(certificateArrayList: List<CertificateTemplate>) {
        this.items = certificateArrayList as ArrayList<CertificateTemplate>
        notifyDataSetChanged()
    }

    override fun addCertificates(certificateArrayList: ArrayList<CertificateTemplate>) {

    }

    override fun onNotifyItemChanged(viewHolder: RecyclerPagerAdapter.ViewHolder) {

    }

    override fun getItemCount(): Int = items.size

    /**
     * attachToRoot is false, so the parent supplies layout params but the view is not added to it
     * here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.pager_item_company_certificate, parent, false)
        return CertificateHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: CertificateHolder, position: Int) {
        holder.bind(items[position])
    }
}
