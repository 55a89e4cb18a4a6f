/*
 * Holds the chat screen in the shared container layout. On first creation it forwards the Bundle
 * the wrapper was created with to ChatFragment, and it empties that Bundle once the wrapper
 * pauses.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.JvmStatic
import ru.garnetix.R
import ru.garnetix.fragment.chat.ChatFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class ChatWrapper : BaseAppFragment() {
    private val viewModelLazy by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    override val viewModel: BlankViewModel get() = viewModelLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(
        R.layout.fragment_container, container, false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) replaceFragmentWithoutStack(ChatFragment.newInstance(arguments))
    }


    companion object {
        @JvmStatic
        fun newInstance(args: Bundle? = null) = ChatWrapper().apply {
            arguments = args
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // From here on, reads of this wrapper's arguments see an empty Bundle; a null Bundle is
        // left alone.
        arguments?.clear()
    }
}
