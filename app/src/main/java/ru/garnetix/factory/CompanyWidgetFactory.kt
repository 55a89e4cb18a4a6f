/*
 * Builds company-page widgets from string keys. createWidget matches a key against the constants
 * below, constructs a new widget with the given context, and hands it the callback list shared by
 * every widget this factory creates. Unknown keys produce null, so callers must handle a missing
 * widget.
 */
package ru.garnetix.factory

import android.content.Context

import java.util.ArrayList

import ru.garnetix.listener.dashboard.DashboardEvent
import ru.garnetix.view.company.CertificatesWidget
import ru.garnetix.view.company.DescriptionWidget
import ru.garnetix.view.company.DiscountsWidget
import ru.garnetix.view.company.ExamplesWidget
import ru.garnetix.view.company.GroupServicesWidget
import ru.garnetix.view.company.InteriorWidget
import ru.garnetix.view.company.LegacyDashboardWidget
import ru.garnetix.view.company.ReviewsWidget
import ru.garnetix.view.company.ServicesWidget
import ru.garnetix.view.company.WorkersWidget

class CompanyWidgetFactory(private val callbacks: ArrayList<DashboardEvent>) {

    companion object {
        private const val DESCRIPTION = "description"
        private const val GROUP_SERVICES = "group_services"
        private const val SHARES = "shares"
        private const val GALLERY = "gallery"
        private const val CERTIFICATES = "certificates"
        private const val MASTERS = "masters"
        /**
         * Public, unlike the other keys, so code outside the factory can refer to the reviews key.
         */
        const val REVIEWS = "reviews"
        private const val SERVICES = "services"
        private const val EXAMPLES = "examples"
    }

    fun createWidget(key: String, context: Context) : LegacyDashboardWidget?{
        var widget :LegacyDashboardWidget? = null
        widget = when(key){
            DESCRIPTION ->  DescriptionWidget(context)
            GROUP_SERVICES -> GroupServicesWidget(context)
            // Key names differ from widget names here: shares builds a DiscountsWidget, gallery an
            // InteriorWidget and masters a WorkersWidget.
            SHARES -> DiscountsWidget(context)
            GALLERY -> InteriorWidget(context)
            CERTIFICATES -> CertificatesWidget(context)
            MASTERS -> WorkersWidget(context)
            REVIEWS -> ReviewsWidget(context)
            SERVICES -> ServicesWidget(context)
            EXAMPLES -> ExamplesWidget(context)
            else -> widget
        }
        // The safe call skips event wiring when the key matched nothing. Otherwise the widget
        // receives the same list reference as every other widget from this factory.
        widget?.setEvents(callbacks)
    return widget
}

}
