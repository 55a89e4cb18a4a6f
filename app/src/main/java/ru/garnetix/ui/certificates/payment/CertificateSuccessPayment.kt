/*
 * Shows the confirmation screen after a certificate purchase. onCreate reads the company and email
 * from the arguments that newInstance stored. onViewCreated then shows a message that ends with
 * the email in bold, and wires the ready button to open the company's page.
 */
package ru.garnetix.ui.certificates.payment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.fragment.CompanyFragmentV2
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Company
import ru.garnetix.ui.base.BaseMvpFragment

class CertificateSuccessPayment : BaseMvpFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Read from the "beauty_shop" argument, and when it is null the ready button does nothing.
     */
    private var company: Company? = null
    /**
     * A null email is shown as an empty string, because both uses go through orEmpty.
     */
    private var email: String? = null

    companion object {

        fun newInstance(company: Company, email: String?): CertificateSuccessPayment {
            val args = Bundle()
            args.putString("email", email)
            args.putParcelable("beauty_shop", company)

            val fragment = CertificateSuccessPayment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This makes the fragment take part in options-menu creation for its host.
        setHasOptionsMenu(true)
        email = arguments?.getString("email")
        company = arguments?.getParcelable("beauty_shop")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_successful_certificate_payment, container, false)
    }

    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(Garnetix.getStr(R.string.confirmation))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use requireView, so they must run only after onCreateView has returned the
        // view.
        setListeners()
        showContent()
    }

    private fun setListeners() {
        val button = requireView().findViewById<Button>(R.id.btn_ready)
        button.setOnClickListener {
            company?.let {
                // Replaces the current screen with the company's page, built from its id and
                // companyName.
                parent.replaceFragment(CompanyFragmentV2.newInstance(it.id, it.companyName))
            }
        }
    }

    private fun showContent() {
        val text = Garnetix.getStr(R.string.text_certificate_email)

        val spannable = SpannableStringBuilder(text + email.orEmpty())
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the span is not
        // bold.
        spannable.setSpan(StyleSpan(Typeface.BOLD), text.length, (text + email.orEmpty()).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_payment_email).text = spannable
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
