package ru.garnetix.adapter.discount

import ru.garnetix.migration.entity.Deal

/**
 * Contract for deal adapters: either replace the whole list or append to it.
 */
interface DiscountsAdapter {
    fun setDiscounts(discounts: ArrayList<Deal>)
    fun addDiscounts(discountArrayList: ArrayList<Deal>)
}
