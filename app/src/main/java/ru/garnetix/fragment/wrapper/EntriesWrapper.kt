/*
 * Hosts an EntriesFragment in the shared fragment_container layout. replaceFragmentWithoutStack
 * adds it only when the wrapper is first created, so after state restore the restored child is
 * kept. The BlankViewModel is created lazily through ViewModelProvider and scoped to this
 * fragment.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.fragment.entry.EntriesFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class EntriesWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EntriesFragment is created without this wrapper's arguments.
        if (savedInstanceState == null) replaceFragmentWithoutStack(EntriesFragment())
    }

    /**
     * Inflates with attachToRoot false, because the fragment manager attaches the returned view
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * bundle may be null; nothing in this class reads it.
         */
        fun newInstance(bundle: Bundle?) = EntriesWrapper().also { it.arguments = bundle }
    }

}
