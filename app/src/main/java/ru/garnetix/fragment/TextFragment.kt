package ru.garnetix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.util.AnalyticsHelper

/**
 * A simple [Fragment] subclass.
 * Use the [TextFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TextFragment : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so each return to this screen counts as a new view.
        AnalyticsHelper.sendView("Описание", this)
        context.setCurrentTitle(Garnetix.getStr(R.string.full_description))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "text" argument gives null, and the TextView then shows empty text.
        val text: String? = arguments?.getString("text")
        requireView().findViewById<TextView>(R.id.text).setText(text)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment TextFragment.
         */
        @JvmStatic
        fun newInstance(description: String): TextFragment {
            val fragment = TextFragment()
            val args = Bundle()
            // The key must match the one read in onViewCreated.
            args.putString("text", description)
            fragment.arguments = args
            return fragment
        }
    }
}
