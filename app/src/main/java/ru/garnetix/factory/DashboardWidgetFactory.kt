/*
 * Turns a home-screen response into an ordered list of dashboard widgets. createWidget walks the
 * server-supplied order keys and, for each key whose block is present, builds a widget, wires the
 * shared callback list and feeds it that block's data. The building runs in an async job on the IO
 * dispatcher, and the caller suspends until the finished list is returned.
 */
package ru.garnetix.factory

import android.content.Context

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import ru.garnetix.listener.dashboard.DashboardEvent
import ru.garnetix.migration.entity.retrofit.response.HomeResponse
import ru.garnetix.view.dashboard.BannerWidget
import ru.garnetix.view.dashboard.CategoriesWidget
import ru.garnetix.view.dashboard.CertificatesWidget
import ru.garnetix.view.dashboard.DashboardWidget
import ru.garnetix.view.dashboard.DealsWidget
import ru.garnetix.view.dashboard.ExamplesWidget
import ru.garnetix.view.dashboard.FavoritesWidget
import ru.garnetix.view.dashboard.NewCompaniesWidget
import ru.garnetix.view.dashboard.PopularWidget
import ru.garnetix.view.dashboard.VipWidget

/**
 * callbacks is passed by reference to every widget created, so all widgets report to the same
 * listeners.
 */
class DashboardWidgetFactory(val callbacks: ArrayList<DashboardEvent>) {

    /**
     * Result order follows data.order. A key that appears twice yields two separate widgets,
     * unknown keys or null blocks add nothing, and an empty order gives an empty list.
     */
    suspend fun createWidget(data: HomeResponse.Data, context: Context): ArrayList<DashboardWidget<*>> {
        // A new scope is created on each call rather than using the caller's. The await below
        // still waits for the job and rethrows any exception thrown while building.
        val job = CoroutineScope(Dispatchers.IO)
            .async {

                val list = ArrayList<DashboardWidget<*>>()

                // Widgets are built in the order given by the server; blocks without data are skipped
                data.order.forEach {
                    // There is no else branch, so keys without a case here are silently ignored.
                    when (it) {
                        "favorites" -> {
                            if (data.blocks.favorites != null) {
                                // apply(list::add) passes the configured widget to ArrayList.add,
                                // appending it; the Boolean result is discarded.
                                FavoritesWidget(context).apply {
                                    setModel(data.blocks.favorites)
                                    setEvents(callbacks)
                                }.apply(list::add)
                            }
                        }

                        "shares" -> {
                            if (data.blocks.deals != null) {
                                DealsWidget(context).apply {
                                    setEvents(callbacks)
                                    // The deals block supplies both the short list that is shown
                                    // and the total count, and the widget is also marked global.
                                    setGlobal()
                                    setModel(data.blocks.deals.shortList)
                                    setCount(data.blocks.deals.total)


                                }.apply(list::add)

                            }
                        }

                        "popular" -> {
                            if (data.blocks.populars != null) {
                                PopularWidget(context).apply {
                                    setEvents(callbacks)
                                    setModel(data.blocks.populars)

                                }.apply(list::add)
                            }
                        }

                        "banners" -> {
                            if (data.blocks.banners != null) {
                                BannerWidget(context).apply {
                                    setEvents(callbacks)
                                    setModel(data.blocks.banners)

                                }.apply(list::add)
                            }
                        }

                        "new" -> {
                            if (data.blocks.new != null) {
                                NewCompaniesWidget(context).apply {
                                    setEvents(callbacks)
                                    setModel(data.blocks.new)

                                }.apply(list::add)
                            }
                        }

                        "vip" -> {
                            if (data.blocks.vip != null) {
                                VipWidget(context).apply {
                                    setEvents(callbacks)
                                    setModel(data.blocks.vip)

                                }.apply(list::add)
                            }
                        }

                        "certificates" -> {
                            if (data.blocks.certificates != null) {
                                // Only the presence of the certificates block is checked; none of
                                // its data is passed to the widget.
                                CertificatesWidget(context).apply {
                                    setEvents(callbacks)
                                }.apply(list::add)
                            }
                        }

                        "categories" -> {
                            if (data.blocks.categories != null) {
                                CategoriesWidget(context).apply {
                                    setEvents(callbacks)
                                    setModel(data.blocks.categories)
                                }.apply(list::add)
                            }
                        }

                        "examples" -> {
                            if (data.blocks.examples2 != null) {
                                ExamplesWidget(context).apply {
                                    setEvents(callbacks)
                                    // examples2 is handed over as the image, and the model is set
                                    // to an empty list.
                                    setImage(data.blocks.examples2)
                                    setModel(arrayListOf())


                                }.apply(list::add)
                            }
                        }
                    }
                }

                return@async list
            }

        // Suspends until the async block finishes, then returns its list.
        return job.await()
    }


}
