/*
 * Shows the confirmation screen for paying for a gift certificate and starts that payment.
 * onCreate reads the company, price mode, price, template, recipient email and price id from the
 * arguments. It also attaches a PaymentCertificatePresenter, so onCreate must run before
 * onViewCreated calls showContent, which renders from those fields. The Pay button and the toolbar
 * menu item both send the data to the presenter, which calls openWebViewFragment with a payment
 * URL. onActivityResult then either opens the success screen or sets failedPay, which onResume
 * turns into a visible warning card.
 */
package ru.garnetix.ui.certificates.payment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import java.util.Locale

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Company
import ru.garnetix.model.CertificateTemplateForm
import ru.garnetix.preferences.Preferences
import ru.garnetix.ui.base.BaseMvpFragment

class PaymentCertificateFragment : BaseMvpFragment(), Toolbar.OnMenuItemClickListener,
    PaymentCertificateMvpView {

    private lateinit var company:Company
    /**
     * Stays null until onCreate. It picks which price texts showContent displays, and the
     * presenter uses it to choose between price_id and price_value.
     */
    private var isFixedPrice: Boolean? = null
    /**
     * The price string from the arguments. showContent discounts it in both modes, and
     * certificatePay sends it whatever the mode.
     */
    private var price:String? = null
    /**
     * Only displayed, and only in fixed-price mode, where all three price views show it.
     */
    private var priceIdValue:String? = null
    /**
     * Set by showContent to the discounted price as a whole number.
     */
    private var priceValue:String? = null
    /**
     * Image URL of the template's default background, loaded by setCertificateBg.
     */
    private var background:String? = null
    private var email:String? = null
    /**
     * Set only by a RESULT_CANCELED activity result and read in onResume.
     */
    private var failedPay:Boolean = false
    private var certificateTemplate: CertificateTemplateForm? = null
    /**
     * Attached in onCreate and detached in onDestroy, so it outlives view re-creation.
     */
    private var presenter: PaymentCertificateMvpPresenter<PaymentCertificateMvpView>? = null

    companion object {
        /**
         * Packs the arguments under the keys onCreate reads. company must not be null, because
         * onCreate asserts it, and a null certificateId is stored as 0. toString is saved as the
         * recipient email.
         */
        fun newInstance(
            company: Company?,
            certificateId: Int?,
            isFixedPrice: Boolean,
            price: String?,
            certificateTemplate: CertificateTemplateForm?,
            toString: String,
            priceIdValue: String?
        ): PaymentCertificateFragment {
            val args = Bundle().apply {
                putParcelable("beauty_shop", company)
                putInt("certificate_id", certificateId ?: 0)
                putBoolean("price_fixed", isFixedPrice)
                putString("price_certificate", price)
                putString("background_id", certificateTemplate?.backgrounds?.default?.id)
                putString("recipient_email", toString)
                putParcelable("certificate", certificateTemplate)
                putString("price_id_value", priceIdValue)
            }
            return PaymentCertificateFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Scoped to this fragment and created on first access through viewModel.
     */
    private val blankViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override val viewModel: BlankViewModel
        get() = blankViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Throws if the arguments or the company are missing.
        company = arguments?.getParcelable<Company>("beauty_shop")!!

        // getBoolean gives false for a missing key, so this is null only when there are no
        // arguments.
        isFixedPrice = arguments?.getBoolean("price_fixed")

        price = arguments?.getString("price_certificate")

        certificateTemplate = arguments?.getParcelable("certificate")

        // The display URL comes from the template, while certificatePay sends the same
        // background's id.
        background = certificateTemplate?.backgrounds?.default?.imageUrl

        email = arguments?.getString("recipient_email")

        priceIdValue = arguments?.getString("price_id_value")

        // The presenter is attached before the view exists. It only touches the view after
        // certificatePay, which needs a created view.
        presenter = PaymentCertificatePresenter()
        presenter?.onAttach(this)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so when onActivityResult reports a cancel, the warning is
        // already set when the fragment comes back.
        view?.findViewById<CardView>(R.id.cv_warning)?.let {
            if (failedPay){
                it.visibility = View.VISIBLE
            }else it.visibility = View.GONE
        }

        context.setCurrentTitle(Garnetix.getStr(R.string.confirmation))
        Garnetix.hideKeyboard(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu clicks arrive through the host activity's toolbar and end in onMenuItemClick.
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.continue_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_transition_payment_certificate,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
        showContent()
    }

    private fun setListeners(){
        view?.findViewById<Button>(R.id.btn_pay)?.setOnClickListener {
            certificatePay()
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        certificatePay()
        // Returns false, so the click is reported as not consumed.
        return false
    }


    /**
     * requireView throws if there is no view. It is safe here only because showContent runs from
     * onViewCreated. The placeholder shows while the URL loads, or when it is null.
     */
    private fun setCertificateBg(){
        val options = RequestOptions()
            .transform(CenterCrop())
            .placeholder(R.drawable.bg_button_price)

        Glide.with(requireContext()).load(
            background
        ).apply(options).into(
            requireView().findViewById<ImageView>(R.id.iv_list_item)!!
        )
    }

    override fun showContent() {
        val normalString = Garnetix.getStr(R.string.text_certificate_payment_first_part)
        val boldString = Garnetix.getStr(R.string.text_certificate_payment_second_part)
        // company is lateinit and set in onCreate, so this needs onCreate to have run first.
        val companyName = company.companyName
        // boldString brings its own leading space. The span runs from the end of normalString, so
        // it covers the space before the name too. For example, "Pay at" plus "Spa" makes the span
        // 6..10, which is " Spa".
        val string = SpannableStringBuilder(normalString + " " + companyName + boldString)

        val currencyAbbr = company.currency?.abbr

        // the company name is shown in bold
        string.setSpan(
            StyleSpan(Typeface.BOLD),
            normalString.length,
            (normalString + " " + companyName).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        view?.findViewById<TextView>(R.id.tv_description_payment)?.text = string

        view?.findViewById<TextView>(R.id.tv_list_item_used_for)?.text =
            Garnetix.getStr(R.string.text_certificate_template_used_for) + " " + certificateTemplate?.getUIUsedFor()?.lowercase(Locale.getDefault())
        view?.findViewById<TextView>(R.id.tv_list_item_price)?.text =
            certificateTemplate?.getUIPrice().toString()
        view?.findViewById<TextView>(R.id.tv_list_item_duration)?.text =
            certificateTemplate?.getUIDateTo()

        // All five views share one flag. They are visible only when the template exists and
        // showText() returns true, and hidden when the template is null.
        view?.findViewById<TextView>(R.id.title_list_item)?.isVisible = certificateTemplate?.showText() == true
        view?.findViewById<TextView>(R.id.tv_list_item_price)?.isVisible = certificateTemplate?.showText() == true
        view?.findViewById<TextView>(R.id.tv_list_item_duration)?.isVisible = certificateTemplate?.showText() == true
        view?.findViewById<TextView>(R.id.tv_list_item_used_for)?.isVisible = certificateTemplate?.showText() == true
        view?.findViewById<ImageView>(R.id.ivDark)?.isVisible = certificateTemplate?.showText() == true

        // Applies the first template price's discount to price and converts the result with
        // toInt(). For a floating result such as 950.7, that gives "950". This runs in both modes
        // and throws if price, the template, its prices or the result are missing.
        priceValue = certificateTemplate?.prices?.get(0)?.getPriceWithDiscount(this.price!!)?.toInt()!!.toString()

        // A null isFixedPrice falls into the fixed branch. In the other branch, the main line
        // shows the entered price, and the count and final lines show the discounted value, for
        // example "1000 RUB" then "950 RUB".
        if (isFixedPrice == false){
            view?.findViewById<TextView>(R.id.tv_price_main)?.text = "$price $currencyAbbr"
            view?.findViewById<TextView>(R.id.tv_price_count)?.text = "$priceValue $currencyAbbr"
            view?.findViewById<TextView>(R.id.tv_price_final)?.text = "$priceValue $currencyAbbr"
        }else{
            view?.findViewById<TextView>(R.id.tv_price_main)?.text = "$priceIdValue $currencyAbbr"
            view?.findViewById<TextView>(R.id.tv_price_count)?.text = "$priceIdValue $currencyAbbr"
            view?.findViewById<TextView>(R.id.tv_price_final)?.text = "$priceIdValue $currencyAbbr"
        }

        setCertificateBg()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK and CANCELED are handled, and any other result code is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // On success, this screen is replaced by the success screen, which gets the
                // company and the recipient email.
                parent.replaceFragment(CertificateSuccessPayment.newInstance(company, email))
            }
            Activity.RESULT_CANCELED -> {
                failedPay = true
            }
        }
    }

    /**
     * Called by the presenter once the server returns a payment URL.
     */
    override fun openWebViewFragment(url:String) {
        parent.replaceFragment(CertificatePayFragment.newInstance(url))
    }

    /**
     * Each !! throws if its value is missing. price goes through unchanged in both modes, and the
     * presenter stores it as price_id or price_value depending on isFixedPrice.
     */
    private fun certificatePay(){
        presenter?.moveToPayment(
            Preferences.getInstance().token,
            email!!,
            certificateTemplate?.backgrounds?.default?.id!!,
            price!!,
            isFixedPrice!!,
            certificateTemplate?.templateId.toString(),
            company.id.toString()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the onAttach in onCreate.
        presenter?.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }




}
