package ru.garnetix.model

import java.util.Locale

/**
 * Average review rating over count reviews, kept up to date as reviews are added and removed.
 */
class Rating(private var value: Float, private var count: Int) {

    fun getValue() = value

    fun setValue(value: Float) {
        this.value = value
    }

    fun setCount(count: Int) {
        this.count = count
    }

    /**
     * One decimal place, e.g. 4.25 gives "4.3".
     */
    fun getFormatRating(): String = String.format(Locale.getDefault(), "%.1f", value)

    fun addRating(currentRating: Float) {
        value = (value * count + currentRating) / (count + 1)
        count += 1
    }

    fun removeRating(currentRating: Float) {
        count -= 1
        value = if (count == 0) 0f else (value * (count + 1) - currentRating) / count
    }
}
