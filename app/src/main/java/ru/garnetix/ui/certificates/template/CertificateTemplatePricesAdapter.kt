/*
 * Lists template prices as tappable tiles in a RecyclerView, each showing a base price and a
 * discounted price followed by a currency abbreviation. Each price's isPicked flag marks it as
 * chosen. setItems can preselect the first price, and a tap moves the mark and tells the optional
 * listener. bind colors each tile from that flag.
 */
package ru.garnetix.ui.certificates.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.model.TemplatePrice
import ru.garnetix.preferences.Preferences

class CertificateTemplatePricesAdapter(var listener: PriceItemClickListener? = null): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = ArrayList<TemplatePrice?>()
    /**
     * Set only by setItems and appended after every amount in bind.
     */
    private var currencyAbbr: String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return PriceVH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PriceVH) items[position]?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    fun setItems(items: List<TemplatePrice>?, changePicked: Boolean, currencyAbbr: String?){
        this.currencyAbbr = currencyAbbr
        // A fresh list is built, so later changes to the caller's list do not change the adapter.
        // The TemplatePrice objects themselves are shared.
        this.items = ArrayList()

        if(!items.isNullOrEmpty()) {
            this.items.addAll(items)
            // With changePicked, the first price's flag is set on the shared object, and any other
            // picked flags stay as they were.
            if(items.isNotEmpty() && changePicked) items[0].isPicked = true
        }

        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_certificate_price
    }

    inner class PriceVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvPrice: TextView = itemView.findViewById(R.id.tv_price_template)
        var tvPriceDiscount: TextView = itemView.findViewById(R.id.tv_price_discount)
        var background: ConstraintLayout = itemView.findViewById(R.id.layout_price)

        fun bind(item: TemplatePrice) {
            val priceWithDiscount = item.getPriceWithDiscount()

            tvPrice.text = "${item.priceFrom.toInt()} $currencyAbbr"
            tvPriceDiscount.text = "${Garnetix.getStr(R.string.text_for)} ${priceWithDiscount.toInt()} $currencyAbbr"

            itemView.setOnClickListener {
                // Unpicks and redraws every row, including this one, so the mark set below appears
                // when the rows rebind after the handler returns.
                items.forEachIndexed { index, price ->
                    price?.isPicked = false
                    notifyItemChanged(index)
                }
                item.isPicked = true
                listener?.onDefaultBackgroundChanged(item)
            }

            // Picked tiles use the accent color from Preferences with white text. Other tiles are
            // white with black text.
            background.setBackgroundColor(if(item.isPicked) Garnetix.getClr(Preferences.getInstance().colorAccent) else Garnetix.getClr(R.color.white))
            tvPrice.setTextColor(if(item.isPicked) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.black))
            tvPriceDiscount.setTextColor(if(item.isPicked) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.black))
        }
    }

}
