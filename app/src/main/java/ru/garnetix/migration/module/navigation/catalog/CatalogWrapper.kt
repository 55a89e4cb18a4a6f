/*
 * Shows the catalog screen inside a plain container layout: on first creation it places a
 * CatalogFragment through replaceFragmentWithoutStack and hands it this wrapper's own arguments.
 */
package ru.garnetix.migration.module.navigation.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class CatalogWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The check runs only on first creation, so recreating from saved state doesn't place a
        // second catalog fragment.
        super.onCreate(savedInstanceState)
        // The catalog fragment gets the wrapper's own arguments bundle, which newInstance always
        // creates, even if empty.
        if (savedInstanceState == null) replaceFragmentWithoutStack(CatalogFragment.newInstance().also {
            it.arguments = arguments
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = CatalogWrapper().apply {
            arguments = Bundle()
        }
    }
}
