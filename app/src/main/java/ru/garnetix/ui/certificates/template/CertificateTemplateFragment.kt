/*
 * Shows one gift-certificate template for a company, lets the user set its amount, either by
 * picking a fixed price from a list (priceType 1) or by typing one (priceType 2), lets them pick a
 * background, and then opens ChooseRecipientFragment with the result. onCreate reads the arguments
 * and asks the presenter for the template. The presenter hands it back through setTemplateData,
 * and showContent fills the views from certificateTemplate and templatePrice. The isChanged flag
 * is true from setTemplateData until the next onPause; while it is set, showContent resets the
 * selection to the first price, so a later onResume keeps whatever price the user chose.
 */
package ru.garnetix.ui.certificates.template

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList
import java.util.Locale

import kotlin.jvm.JvmStatic

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Company
import ru.garnetix.model.BackgroundCertificate
import ru.garnetix.model.CertificateTemplateForm
import ru.garnetix.model.TemplatePrice
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.ui.certificates.chooseRecipient.ChooseRecipientFragment
import ru.garnetix.util.GarnetixUtils

/**
 * Implements CertificateTemplateMvpView so the presenter can push data back, and handles toolbar
 * menu clicks itself.
 */
class CertificateTemplateFragment : BaseMvpFragment(), Toolbar.OnMenuItemClickListener, CertificateTemplateMvpView {
    /**
     * Created lazily on first access, through the fragment's own ViewModelProvider scope.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private lateinit var presenter: CertificateTemplateMvpPresenter<CertificateTemplateMvpView>
    private var company: Company? = null
    /**
     * Stays 0 when the argument is absent.
     */
    private var certificateId: Int = 0
    private var certificateTemplate: CertificateTemplateForm? = null
    private var templatePrice: TemplatePrice? = null
    private var fragmentView: View? = null
    /**
     * While true, showContent replaces templatePrice with the first price, and the prices adapter
     * is given true instead of false.
     */
    private var isChanged: Boolean = false
    /**
     * Displayed price text taken when a priceType 2 template arrives; it is put back into tv_price
     * whenever the typed amount is out of range or not a number.
     */
    private var pricePicked: String? = null
    /**
     * Written only by the price text watcher; continueEvent refuses to go on for priceType 2
     * templates while this is false.
     */
    private var isValidPrice = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        company = arguments?.getParcelable("beauty_shop")
        certificateId = arguments?.getInt("certificate_id") ?: 0
        presenter = CertificateTemplatePresenter<CertificateTemplateMvpView>()
        presenter.onAttach(this)
        // The request is skipped once a template is already held; a missing company is sent as id
        // 0.
        if (certificateTemplate == null) {
            presenter.getTemplate(company?.id ?: 0, certificateId)
        }
    }

    override fun onResume() {
        super.onResume()
        // A template loaded earlier is redrawn here, with the image of its default background.
        if (certificateTemplate != null) {
            showContent()
            setBackgroundCertificate(certificateTemplate?.backgrounds?.default?.imageUrl)
        }
        context.setCurrentTitle(R.string.title_denomination)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_certificate_template, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached as soon as the view exists; its items are filled in later by
        // setBackgroundCertificate.
        requireView().findViewById<RecyclerView>(R.id.rv_certificates_background)?.adapter = certificateBackgroundsAdapter
        setListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu clicks on the host toolbar are routed to onMenuItemClick.
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.continue_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Same auth check as the continue button; the method returns false on both paths.
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return false
        continueEvent()
        return false
    }

    private fun setListeners() {
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener {
            if (!GarnetixUtils.checkAuth(childFragmentManager)) return@setOnClickListener
            continueEvent()
        }

        requireView().findViewById<EditText>(R.id.tv_input_price).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Keep the layout in place while the keyboard is shown
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }

        requireView().findViewById<EditText>(R.id.tv_input_price).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            // Example with priceFrom 1000 and a max of 5000: typing "3000" shows the discounted
            // amount, sets the template price to "3000" and marks the price valid. Typing "500" or
            // "abc" shows the warning, restores pricePicked and marks it invalid.
            override fun afterTextChanged(currentPrice: Editable?) {
                // Empty input hides the discount line and clears isValidPrice.
                if (templatePrice != null && currentPrice.toString() != "") {
                    requireView().findViewById<TextView>(R.id.tv_price_discount).visibility = View.VISIBLE
                    // The entered price is accepted only within the template's allowed range
                    val enteredPrice = currentPrice.toString().toDoubleOrNull()
                    if (enteredPrice != null && enteredPrice >= templatePrice!!.priceFrom &&
                        enteredPrice <= templatePrice!!.getMaxPrice()) {
                        // The discounted amount is cut to a whole number by toInt, not rounded.
                        requireView().findViewById<TextView>(R.id.tv_price_discount).text = templatePrice!!.getPriceWithDiscount(currentPrice.toString()).toInt().toString()
                        // The template price is stored as the typed text, so getUIPrice and the
                        // next screen both see the same amount.
                        certificateTemplate?.price = currentPrice.toString()
                        requireView().findViewById<TextView>(R.id.tv_price).text = certificateTemplate?.getUIPrice().toString()
                        isValidPrice = true
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_price).text = pricePicked.toString()
                        requireView().findViewById<TextView>(R.id.tv_price_discount).setText(R.string.text_certificate_template_warning_input)
                        isValidPrice = false
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_price_discount).visibility = View.INVISIBLE
                    isValidPrice = false
                }
            }
        })
   }

    private fun continueEvent() {
        // Only priceType 2 needs a valid typed amount; for any other type, or with no template,
        // the user moves on. The raw input text and the discounted price of the current
        // templatePrice are passed along, so for priceType 1 the input text is whatever the hidden
        // field holds.
        if (certificateTemplate != null && certificateTemplate?.priceType == 2 && !isValidPrice)
            Garnetix.showToast(R.string.title_denomination_attention)
        else
            parent.replaceFragment(
                ChooseRecipientFragment.newInstance(
                    company,
                    certificateTemplate,
                    templatePrice?.id,
                    requireView().findViewById<EditText>(R.id.tv_input_price).text.toString(),
                    templatePrice?.getPriceWithDiscount()
                )
            )
    }

    override fun setBackgroundCertificate(url: String?) {
        // Center-cropped, with a placeholder drawable shown while the image loads.
        val requestOptions = RequestOptions().apply(RequestOptions.centerCropTransform()).placeholder(R.drawable.bg_button_price)
        val imageView = view?.findViewById<ImageView>(R.id.iv_certificate_background)
        // With no view, only the background list is refreshed and no image is loaded.
        if (imageView != null)
            Glide.with(requireContext()).load(url).apply(requestOptions).into(imageView)
        // Falls back to an empty list when the template or its backgrounds are missing.
        certificateBackgroundsAdapter.setItems(certificateTemplate?.backgrounds?.list ?: ArrayList())
    }

    private fun initPricesList() {
        // The flag is true only right after new template data has arrived.
        if (isChanged)
            certificateTemplatePricesAdapter.setItems(certificateTemplate?.prices, true, certificateTemplate?.currency?.abbr)
        else
            certificateTemplatePricesAdapter.setItems(certificateTemplate?.prices, false, certificateTemplate?.currency?.abbr)
        // The adapter is attached again on each call.
        view?.findViewById<RecyclerView>(R.id.rv_denomination_list)?.adapter = certificateTemplatePricesAdapter
    }

    override fun showContent() {
        // With fresh data the first price becomes the selection. If there are no prices,
        // templatePrice keeps its old value, which is null on a first load, and then none of the
        // views below are filled.
        if (isChanged) {
            if (certificateTemplate != null && certificateTemplate?.prices != null && certificateTemplate?.prices!!.isNotEmpty()) {
                templatePrice = certificateTemplate?.prices?.get(0)
            }
        }
        if (certificateTemplate != null && templatePrice != null) {
            view?.findViewById<TextView>(R.id.tv_title_used_for)?.text = StringBuilder()
                .append(Garnetix.getStr(R.string.text_certificate_template_used_for))
                .append(" ")
                .append(certificateTemplate?.getUIUsedFor()?.lowercase(Locale.ROOT))
            view?.findViewById<TextView>(R.id.tv_time_period)?.text = certificateTemplate?.getUIDateTo()

            // Fixed-price template: tv_price shows the selected price with the company currency.
            // The template price becomes priceFrom as a whole number, so 1500.0 becomes "1500".
            // Otherwise the input card is shown instead of the list.
            if (certificateTemplate?.priceType == 1) {
                view?.findViewById<TextView>(R.id.tv_price)?.text = StringBuilder()
                    .append(templatePrice?.UIPrice)
                    .append(" ")
                    .append(company?.currency?.abbr)
                certificateTemplate?.price = templatePrice?.priceFrom?.toInt().toString()
                view?.findViewById<CardView>(R.id.cv_input_denomination)?.visibility = View.GONE
                view?.findViewById<RecyclerView>(R.id.rv_denomination_list)?.visibility = View.VISIBLE
                initPricesList()
            } else {
                view?.findViewById<TextView>(R.id.tv_price)?.text = certificateTemplate?.getUIPrice().toString()
                view?.findViewById<CardView>(R.id.cv_input_denomination)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.rv_denomination_list)?.visibility = View.GONE

                view?.findViewById<TextView>(R.id.iv_currency)?.text = certificateTemplate?.currency?.abbr
            }

            // The discount badge is hidden only when the percent is exactly 0.0.
            requireView().findViewById<TextView>(R.id.discount_value).visibility = if(templatePrice?.discountPercent != 0.0) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.discount_value).background = templatePrice?.let { Garnetix.getDrwbl(it.getBackground()) }
            requireView().findViewById<TextView>(R.id.discount_value).text = templatePrice?.getDiscount()
            requireView().findViewById<EditText>(R.id.tv_input_price).hint = certificateTemplate?.getUIPrice()
            // One showText result shows or hides all five text and overlay views together.
            requireView().findViewById<TextView>(R.id.tv_title_used_for).visibility = if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tv_title_template).visibility = if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tv_price).visibility = if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tv_time_period).visibility = if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.ivDark).visibility = if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared so the redraw in onResume keeps the user's chosen price instead of falling back
        // to the first one.
        isChanged = false
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
        // Pairs with onAttach in onCreate.
        presenter.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTemplateData(template: CertificateTemplateForm) {
        // The company's currency is copied onto the template before it is stored, so the
        // template's currency abbreviation matches the company's.
        template.currency = company?.currency
        certificateTemplate = template
        // pricePicked is captured only for typed-amount templates, where the text watcher restores
        // it.
        if (template.priceType == 2) {
            pricePicked = certificateTemplate?.getUIPrice().toString()
        }
        // Only stores the data; the views change when showContent runs.
        isChanged = true
    }

    private val certificateBackgroundsAdapter: CertificateBackgroundsAdapter by lazy {
        CertificateBackgroundsAdapter(object : CertificateItemClickListener {
            // Making the tapped background the default keeps it in place when onResume reloads the
            // default image.
            override fun onDefaultBackgroundChanged(item: BackgroundCertificate) {
                certificateTemplate?.backgrounds?.setDefault(item)
                setBackgroundCertificate(item.imageUrl)
            }
        })
    }

    private val certificateTemplatePricesAdapter: CertificateTemplatePricesAdapter by lazy {
        CertificateTemplatePricesAdapter(object : PriceItemClickListener {
            // The tapped price becomes templatePrice, which continueEvent uses for the price id
            // and the discounted amount.
            override fun onDefaultBackgroundChanged(item: TemplatePrice) {
                templatePrice = item
                requireView().findViewById<TextView>(R.id.tv_price).text = (StringBuilder()
                    .append(templatePrice?.UIPrice)
                    .append(" ")
                    .append(company?.currency?.abbr))
                // Whole-number priceFrom, the same way showContent sets it for fixed-price
                // templates.
                certificateTemplate?.price = templatePrice?.priceFrom?.toInt().toString()
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(company: Company?, itemId: Int) = CertificateTemplateFragment().apply {
            arguments = Bundle().apply {
                putParcelable("beauty_shop", company)
                putInt("certificate_id", itemId)
            }
        }
    }
}
