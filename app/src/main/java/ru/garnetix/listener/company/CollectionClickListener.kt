/*
 * Callback for a dashboard tap on a collection, passing the tapped position and the whole list.
 */
package ru.garnetix.listener.company

import ru.garnetix.listener.dashboard.DashboardEvent
import ru.garnetix.migration.entity.ImageAdapter

interface CollectionClickListener: DashboardEvent {
        fun onCollectionClicked(position: Int, collection: ArrayList<out ImageAdapter>)
    }
