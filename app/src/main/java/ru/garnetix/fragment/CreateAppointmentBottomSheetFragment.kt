/*
 * Bottom sheet that asks how to start a booking: by services, by specialists or by group services.
 * It reports the choice through the listener and then closes. The company comes in through the
 * arguments. If it has no titles, the sheet first fetches the company data over HTTP and only then
 * fills in the labels and hooks up the buttons. Before any tap, the caller must assign listener.
 * onDismiss clears it, so each new sheet needs its own assignment.
 */
package ru.garnetix.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.GsonBuilder
import okhttp3.FormBody
import okhttp3.RequestBody
import org.json.JSONObject
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.data.network.deserializer.CompanyDeserializer
import ru.garnetix.migration.entity.Company
import ru.garnetix.preferences.Preferences

class CreateAppointmentBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Starts as the parcelable from the arguments and is replaced by the fetched company when
     * execute succeeds.
     */
    var company: Company? = null

    /**
     * Public callback set by the host; while it is null, choices only close the sheet.
     */
    var listener: AppointmentWaysSelectedListener? = null

    companion object {
        @JvmStatic
        fun newInstance(company: Company?): CreateAppointmentBottomSheetFragment {
            val args = Bundle()
            args.putParcelable("beauty_shop", company)
            val fragment = CreateAppointmentBottomSheetFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The dialog theme and its see-through window background both follow the dark-theme setting.
     * In both branches, a touch outside does not close the sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView: LinearLayout = LinearLayout(activity)

        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.BOTTOM

        rootView.layoutParams = layoutParams
        if (Preferences.getInstance().isDarkTheme) {
            val dialog = Dialog(requireContext(), R.style.Theme_Garnetix_Dark)
            dialog.setContentView(rootView)
            dialog.window?.run {
                setBackgroundDrawable(ColorDrawable(Garnetix.getClr(R.color.transparent_black)))
            }
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }

        val dialog = Dialog(requireContext(), R.style.Theme_Garnetix_Light)
        dialog.setContentView(rootView)
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Garnetix.getClr(R.color.transparent_white)))
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_bottom_create_appointment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Garnetix.getClr(R.color.transparent))
        view.setBackgroundColor(Garnetix.getClr(R.color.transparent))

        company = arguments?.getParcelableExtra("beauty_shop", Company::class.java)
        // Covers both a missing company and one without titles. The early return means setup runs
        // later, from the network callback, not here.
        if (company?.titles == null) {
            execute()
            return
        } else {
            setup()
        }

    }

    private fun setup() {
        // The labels come from the company's titles: services, resources for specialists, and
        // groups.
        company?.run {
            titles?.also { titles ->
                requireView().findViewById<TextView>(R.id.services).text = titles.services
                requireView().findViewById<TextView>(R.id.specialists).text = titles.resources
                requireView().findViewById<TextView>(R.id.groupServices).text = titles.groups
            }
        }
        // Hides the group-services row and its separator unless the company enables group
        // services.
        if (company?.isGroupServiceEnabled == true) {
            requireView().findViewById<View>(R.id.groupServicesSeparator).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.groupServicesSeparator).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.groupServices).visibility = View.GONE
            requireView().findViewById<View>(R.id.groupServicesSeparator).visibility = View.GONE
        }
        // A company flagged as master has no specialist choice.
        if (company?.isMaster == true) {
            requireView().findViewById<TextView>(R.id.specialists).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.services).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.specialists).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.groupServices).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Matches the tapped view against the three option views. A tap on cancel, or on any other
        // view, skips the callbacks but still falls through to dismiss.
        if (v == requireView().findViewById<TextView>(R.id.services)) {
            listener?.run {
                onServicesWaySelected()
            }
        } else if (v == requireView().findViewById<TextView>(R.id.specialists)) {
            listener?.run {
                onSpecialistsWaySelected()
            }
        } else if (v == requireView().findViewById<TextView>(R.id.groupServices)) {
            listener?.run {
                onGroupServicesWaySelected()
            }
        }
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops the reference to the host, so a later dismiss or tap cannot call back into it.
        listener = null
    }

    private fun execute() {
        val query = Queries.companyData()

        val listener: HttpResponseListener = object : HttpResponseListener {
            override fun onAnswerReceived(answer: JSONObject) {
                // The response can arrive after the fragment is detached, and setup's requireView
                // would then throw.
                if (!isAdded) return
                // getJSONObject throws if the answer has no "data" object.
                val json = JSON(answer.getJSONObject("data"))

                val gson = GsonBuilder()
                    .registerTypeAdapter(Company::class.java, CompanyDeserializer())
                    .create()
                company = gson.fromJson(json.toString(), Company::class.java)

                // The fetched company always has isVip set to false before the sheet is set up.
                company?.isVip = false
                setup()
            }

            override fun onError(s: String, i: Int) {
                // Shows the first argument as a toast. setup is not called, so labels and click
                // handlers stay unset.
                Garnetix.showToast(s)
            }
        }

        val okHttpQuery = OkHttpQuery(query, listener, createPost(), requireView())
        okHttpQuery.execute()
    }

    private fun createPost(): RequestBody {
        val body = FormBody.Builder()

        // Posts the company id as the "company_id" form field, using the id of the company passed
        // in the arguments.
        body.add("company_id", company?.id.toString())

        return body.build()
    }

    /**
     * One callback per booking option; onClick calls at most one of them for each tap.
     */
    interface AppointmentWaysSelectedListener {
        fun onSpecialistsWaySelected()
        fun onServicesWaySelected()
        fun onGroupServicesWaySelected()
    }

}
