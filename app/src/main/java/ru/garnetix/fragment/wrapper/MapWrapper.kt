/*
 * Shows a map for one Company. newInstance packs the company, its marker and its name into the
 * arguments. onCreate reads the company back from "beauty_shop" and passes it to a MapFragment,
 * which is placed in fragment_container only on first creation. Nothing in this class reads the
 * "mapViewSaveState" or "name" entries.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.JvmStatic
import ru.garnetix.R
import ru.garnetix.fragment.MapFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company

class MapWrapper : BaseAppFragment() {
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java)}
    /**
     * This field is read from the arguments on every onCreate, including after restore, but it
     * reaches the child only on first creation.
     */
    private var company: Company? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // company stays null when "beauty_shop" is absent, and MapFragment then receives null.
        company = arguments?.getParcelable("beauty_shop")

        if (savedInstanceState == null) replaceFragmentWithoutStack(MapFragment.newInstance(company))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(company: Company?) = MapWrapper().apply {
            // The arguments are set before the fragment is attached, so onCreate can read
            // "beauty_shop" from them.
            arguments = Bundle().apply {
                // A null company stores null under both keys. A non-null marker that is not
                // Parcelable makes this cast throw.
                putParcelable("mapViewSaveState", company?.marker as Parcelable?)
                putString("name", company?.name)
                putParcelable("beauty_shop", company)
            }
        }
    }
}
