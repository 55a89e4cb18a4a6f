/*
 * Fragment that hosts a WorkerFragment in its own container layout, fed with a Company and a
 * worker id that newInstance stores under "beauty_shop" and "master_id" and onCreate reads back.
 * Activity results are routed by request code: a SERVICES_CODE result passes an auth check and
 * then opens EntryActivity with the company, worker id and chosen services, and a SERVICE_INFO
 * result is handed on to the child fragments.
 */
package ru.garnetix.fragment.wrapper

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.JvmStatic

import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.fragment.worker.WorkerFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.util.GarnetixUtils

class WorkerWrapper:BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(
            BlankViewModel::class.java
        )
    }

    private var company: Company? = null
    private var workerID: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        company = arguments?.getParcelable<Company>("beauty_shop")
        // Bundle.getInt already yields 0 for a missing key; the elvis covers a fragment created
        // without any arguments.
        workerID = arguments?.getInt("master_id") ?: 0

        // The child is installed only on first creation; after a configuration change the saved
        // state is restored and no second WorkerFragment is made.
        if (savedInstanceState == null) replaceFragmentWithoutStack(WorkerFragment.newInstance(company, workerID))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ServicesFragment.SERVICES_CODE) {
            // When GarnetixUtils.checkAuth returns false the result is dropped and EntryActivity
            // is not started.
            if (!GarnetixUtils.checkAuth(childFragmentManager))
                return

            startEntryActivity(data)
        }

        if (requestCode == ServicesFragment.SERVICE_INFO) {
            sendResultToChilds(requestCode, resultCode, data)
        }
    }

    private fun startEntryActivity(data: Intent?) {
        val intent = Intent(activity, EntryActivity::class.java)
        intent.putExtra("toolbar_color", getContext().toolbarColor)
        intent.putExtra("beauty_shop", company)
        intent.putExtra("master_id", workerID)

        // A worker id in the result overrides the one this wrapper was built with: built with 5
        // and returning master_id 12 sends 12, while returning 0 or no extra keeps 5.
        if (data!!.getIntExtra("master_id", 0) != 0) {
            intent.putExtra("master_id", data.getIntExtra("master_id", 0))
        }

        intent.putParcelableArrayListExtra(
            "services",
            data.getParcelableArrayListExtra("services")
        )

        // Started through the host activity, so the 2002 result reaches the activity's
        // onActivityResult, not this fragment's.
        activity!!.startActivityForResult(intent, 2002)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(company: Company?, workerId: Int): WorkerWrapper {
            val bundle = Bundle()
            bundle.putParcelable("beauty_shop", company)
            bundle.putInt("master_id", workerId)
            val fragment = WorkerWrapper()
            fragment.arguments = bundle
            return fragment
        }
    }
}
