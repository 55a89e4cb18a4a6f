/*
 * Lists the entries of LanguagesService.langs and keeps the tapped row's lang and region in the
 * public currentLang and currentRegion fields, which the fragment reads on confirm. Each row shows
 * two names and an icon. A row shows a check only when both its codes match the current pair.
 */
package ru.garnetix.migration.module.auth.lang

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.list_item_lang.view.*
import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.util.LanguagesService

class LangAdapter(var currentLang: String, var currentRegion: String) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Taken once at construction, so positions from the RecyclerView index straight into this
     * list.
     */
    private val langs: ArrayList<LangItem> = LanguagesService.langs

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): LangViewHolder {

        return LangViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.list_item_lang, viewGroup, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // render does all of the binding, and LangViewHolder overrides it.
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return langs.size
    }

    inner class LangViewHolder(override val containerView: View)
        : BaseViewHolder(containerView) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is -1 while a holder is unbound, and the guard then leaves the
                // current pair unchanged.
                if (adapterPosition >= 0 && adapterPosition < langs.size) {
                    currentLang = langs[adapterPosition].lang
                    currentRegion = langs[adapterPosition].region
                }
                // Rebinds every row, so the old check is hidden and the new one is shown in a
                // single pass.
                notifyDataSetChanged()
            }
        }

        override fun render(pos: Int) {
            containerView.oneLangName.text = langs[pos].oneLangName
            containerView.diffLangName.text = langs[pos].diffLangName
            containerView.lang_icon.setImageResource(langs[pos].langIcon)
            // Both codes must match, so a row with the same language but another region stays
            // unchecked.
            containerView.iv_check.visibility = if (
                langs[pos].lang == currentLang
                && langs[pos].region == currentRegion
            ) View.VISIBLE else View.GONE
        }
    }
}
