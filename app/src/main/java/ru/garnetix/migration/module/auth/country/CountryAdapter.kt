/*
 * Shows MobileCode entries as rows that display the name and report taps. Each holder receives the
 * click callback from the adapter's constructor. ListAdapter diffs each submitted list against the
 * previous one using DiffCallback, which compares items with equals.
 */
package ru.garnetix.migration.module.auth.country

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.databinding.ListItemChooseCountryBinding
import ru.garnetix.migration.entity.MobileCode

class CountryAdapter(
    private val onCountryClick: (MobileCode) -> Unit,
) : ListAdapter<MobileCode, CountryAdapter.CountryHolder>(CountryAdapter.DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryHolder {
        val binding = ListItemChooseCountryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Every holder shares the one callback passed to the adapter, so the fragment decides what
        // a tap does.
        return CountryHolder(binding, onCountryClick)
    }

    override fun onBindViewHolder(holder: CountryHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    class CountryHolder(
        private val binding: ListItemChooseCountryBinding,
        private val onCountryClick: (MobileCode) -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MobileCode) {
            binding.countryName.setText(item.name)
            // The listener is set again on each bind, so a recycled holder reports the item it
            // currently shows, not an earlier one.
            binding.root.setOnClickListener { onCountryClick(item) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<MobileCode>() {

        /**
         * Both checks use equals, so an item whose fields changed is treated as a removal plus an
         * insertion, not an in-place update.
         */
        override fun areItemsTheSame(oldItem: MobileCode, newItem: MobileCode): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MobileCode, newItem: MobileCode): Boolean {
            return oldItem == newItem
        }
    }
}
