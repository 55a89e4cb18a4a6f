/*
 * Shows the help screen. Creating the view logs an analytics view, and each resume sets the
 * activity title. The email button opens a mail client through a mailto intent, and a toast
 * appears instead of a crash when no app can take it.
 */
package ru.garnetix.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.util.AnalyticsHelper
import android.view.View

class HelpFragment : BaseAppFragment() {

    /**
     * Created lazily on first access and scoped to this fragment, so the provider hands back the
     * same instance for the fragment's lifetime.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.help))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, so coming back from the back stack logs the view again,
        // while the title is set separately in onResume.
        AnalyticsHelper.sendView("Помощь", this)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.send_email_button).setOnClickListener {
            val sendIntentData = Intent(Intent.ACTION_VIEW)
            // ACTION_VIEW on a mailto URI with empty subject and body and a fixed recipient lets
            // the user pick any installed mail client.
            sendIntentData.data =
                Uri.parse("mailto:?subject=&body=&to=info@help.example") //Email kuda otpravlyat
            try {
                startActivity(sendIntentData)
            } catch (e: ActivityNotFoundException) {
                Garnetix.showToast(Garnetix.getStr(R.string.no_email_apps_found))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment HelpFragment.
         */

        fun newInstance(): HelpFragment {
            // The arguments bundle is empty but still set, so arguments is non-null for any code
            // that reads it.
            val fragment = HelpFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
