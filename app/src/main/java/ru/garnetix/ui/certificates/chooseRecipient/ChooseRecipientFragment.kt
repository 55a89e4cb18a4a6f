/*
 * Screen where the user enters the recipient email for a chosen gift certificate before payment.
 * onCreate reads the company, template and price strings from the arguments and attaches a
 * presenter that adds no behaviour. onResume fills the certificate preview. The continue button
 * and the continue menu item both run continueEvent, which checks the email and replaces this
 * screen in the parent with PaymentCertificateFragment. The typed email is kept in a field across
 * pauses: onPause saves it and init writes it back.
 */
package ru.garnetix.ui.certificates.chooseRecipient

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Company
import ru.garnetix.model.CertificateTemplateForm
import ru.garnetix.preferences.Preferences
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.ui.certificates.payment.PaymentCertificateFragment
import ru.garnetix.util.FormatUtils
import java.util.Locale

class ChooseRecipientFragment : BaseMvpFragment(), Toolbar.OnMenuItemClickListener,
    ChooseRecipientMvpView {
    private var presenter: ChooseRecipientMvpPresenter<ChooseRecipientMvpView>? = null
    private var company: Company? = null
    private var certificateTemplate: CertificateTemplateForm? = null
    /**
     * Starts as the stored user email, or an empty string when Preferences has none, and init puts
     * it into the input.
     */
    private var email: String = Preferences.getInstance()?.userEmail.orEmpty()
    private var certificateId: Int? = null
    private var background: String? = null
    private var isFixedPrice: Boolean = false
    private var price: String? = null
    private var priceIdValue: String? = null

    companion object {
        /**
         * Argument keys: price goes to "price_id", toString to "price_value", priceWithDiscount to
         * "price_id_value". company must not be null, because the !! throws a
         * NullPointerException.
         */
        fun newInstance(
            company: Company?,
            certificateTemplate: CertificateTemplateForm?,
            price: String?,
            toString: String,
            priceWithDiscount: String?,
        ): ChooseRecipientFragment {
            return ChooseRecipientFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("beauty_shop", company!!)
                    putParcelable("certificate", certificateTemplate)
                    putString("price_id", price)
                    putString("price_value", toString)
                    putString("price_id_value", priceWithDiscount)
                }
            }
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(
            this
        ).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        company = arguments?.getParcelable("beauty_shop")
        certificateTemplate = arguments?.getParcelable("certificate")
        certificateId = certificateTemplate?.templateId
        background = certificateTemplate?.backgrounds?.default?.imageUrl
        presenter = ChooseRecipientPresenter()
        presenter?.onAttach(this)
        // An empty price_value marks a fixed price, which is then read from price_id
        price =
            arguments?.getString(if (arguments?.getString("price_value") == "") "price_id" else "price_value")
        priceIdValue = arguments?.getString("price_id_value")
        // Example: price_value "" and price_id "1500" give price "1500" and isFixedPrice true,
        // while price_value "2000" gives price "2000" and false. A missing price_value (null)
        // counts as not fixed, and price is then null.
        isFixedPrice = arguments?.getString("price_value") == ""
    }

    override fun onResume() {
        super.onResume()
        // Without a template the preview is left as inflated, but the toolbar title is still set.
        if (certificateTemplate != null) {
            init()
        }
        context.setCurrentTitle(Garnetix.getStr(R.string.title_contact_details))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Routes toolbar menu clicks to onMenuItemClick, which runs the same path as the continue
        // button.
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.continue_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_certificate_contact_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    private fun setListeners() {

        requireView().findViewById<EditText>(R.id.tv_input_inbox)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Once the input gains focus the window stops resizing for the keyboard, and
                    // nothing in this class changes the mode back.
                    this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                }
            }

        requireView().findViewById<TextView>(R.id.tv_use_link).setOnClickListener {
            Log.d("mytag", this.javaClass.name + " tv_use_link")
        }

        requireView().findViewById<Button>(R.id.bttn_continue).setOnClickListener {
            continueEvent()
        }
    }

    private fun setCertificateBg() {
        val reqOpt = RequestOptions()
            .apply(RequestOptions.centerCropTransform())
            .placeholder(R.drawable.bg_button_price)
        Glide.with(requireContext())
            .load(background)
            .apply(reqOpt)
            .into(requireView().findViewById(R.id.iv_certificate_background))
    }

    private fun continueEvent() {
        val email: String = requireView().findViewById<EditText>(R.id.tv_input_inbox).text.toString()
        // The check runs on the trimmed text, and the same trimmed text is passed to payment.
        if (email != "" && isValidEmail(email.trim())) {
            parent.replaceFragment(
                PaymentCertificateFragment.newInstance(
                    company,
                    certificateId,
                    isFixedPrice,
                    price,
                    certificateTemplate,
                    email.trim(),
                    priceIdValue
                )
            )
        } else {
            // Any empty or non-matching entry shows the toast, and the screen stays as it is.
            Garnetix.showToastWithCenterdText(Garnetix.getStr(R.string.title_contact_details_attention))
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        continueEvent()
        // Returning false reports the click as not consumed, even though continueEvent already
        // ran.
        return false
    }

    private fun init() {
        setCertificateBg()

        requireView().findViewById<TextView>(R.id.tv_title_used_for).text = "${
                Garnetix.getStr(R.string.text_certificate_template_used_for)
            } ${
                certificateTemplate?.getUIUsedFor()?.lowercase(Locale.getDefault())
            }"
        requireView().findViewById<TextView>(R.id.tv_price)?.text =
            certificateTemplate?.getUIPrice().toString()
        requireView().findViewById<TextView>(R.id.tv_time_period)?.text =
            certificateTemplate?.getUIDateTo()

        // One flag sets the visibility of all five preview views, so they are shown or hidden
        // together.
        val visibility = if (certificateTemplate?.showText() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_title_used_for).visibility = visibility
        requireView().findViewById<TextView>(R.id.tv_title_template).visibility = visibility
        requireView().findViewById<TextView>(R.id.tv_price).visibility = visibility
        requireView().findViewById<TextView>(R.id.tv_time_period).visibility = visibility
        requireView().findViewById<ImageView>(R.id.ivDark).visibility = visibility

        // Writes back either the stored email or the text saved by the last onPause, because
        // onResume always comes after onPause.
        requireView().findViewById<EditText>(R.id.tv_input_inbox).setText(email)

        // Only the first price is used. If prices is non-null but empty, get(0) throws.
        val price = certificateTemplate?.prices?.get(0)
        val discountText = price?.getDiscount()

        val discountTv = requireView().findViewById<TextView>(R.id.discount_value)
        // The badge is hidden only when discountPercent is exactly 0.0. Example: 0.0 gives GONE
        // and 15.0 gives VISIBLE. With no price the comparison is false, so the badge shows with
        // null text and background.
        discountTv.visibility = if (price?.discountPercent == 0.0) {
            View.GONE
        } else {
            View.VISIBLE
        }

        discountTv.background = price?.let { Garnetix.getDrwbl(it.getBackground()) }
        discountTv.text = discountText


    }

    private fun isValidEmail(target: CharSequence?): Boolean {
        // matches() needs the whole string to fit the pattern, so text around an address fails.
        return FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(target).matches()
    }

    override fun onPause() {
        super.onPause()
        // Saves the current input so the next init restores it instead of the starting email.
        email = requireView().findViewById<EditText>(R.id.tv_input_inbox).text.toString()
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter here, balancing the onAttach call in onCreate.
        presenter?.onDetach()
        hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
