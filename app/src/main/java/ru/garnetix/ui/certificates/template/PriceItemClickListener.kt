/*
 * Receives the price a user taps to make it the picked one.
 */
package ru.garnetix.ui.certificates.template

import ru.garnetix.model.TemplatePrice

interface PriceItemClickListener {
    fun onDefaultBackgroundChanged(item: TemplatePrice)
}
