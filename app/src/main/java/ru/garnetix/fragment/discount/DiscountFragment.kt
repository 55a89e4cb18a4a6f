/*
 * Shows one deal, fetched by the id in the fragment arguments, and routes its buttons to other
 * screens. onViewCreated attaches empty adapters, then either sends the HTTP query or, if the deal
 * is already loaded, fills the views at once. The response listener stores the deal, gallery and
 * description in fields, and setupViews and the click handlers read them later. The services
 * screen returns through onActivityResult, which opens the booking activity or a service page, and
 * the toolbar menu shares the deal link.
 */
package ru.garnetix.fragment.discount

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.IndicatorAdapter
import ru.garnetix.adapter.discount.DiscountImagesAdapter
import ru.garnetix.fragment.TextFragment
import ru.garnetix.fragment.service.ServiceDescriptionFragment
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Deal
import ru.garnetix.migration.entity.Service
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils

class DiscountFragment : BaseAppFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    override val viewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    /**
     * Draws the page dots: setupWidgets moves its selected position with the pager, and setupViews
     * sets its size to the gallery length.
     */
    private val indicatorAdapter: IndicatorAdapter by lazy { IndicatorAdapter() }

    /**
     * Read from the arguments in onViewCreated, and 0 when there are none. It is both the query
     * key and the id passed on to ServicesFragment.
     */
    private var discountId: Int = 0
    /**
     * Stays null until the response is parsed. onViewCreated uses it as the loaded flag, so a
     * recreated view reuses it instead of querying again.
     */
    private var discount: Deal? = null
    /**
     * Filled by the response listener in server order, with the deal icon then inserted at index
     * 0. For example, gallery ["a","b"] and icon "i" give ["i","a","b"], which is three pages.
     */
    private val gallery: MutableList<String> = ArrayList()
    private val adapter: DiscountImagesAdapter by lazy { DiscountImagesAdapter() }
    /**
     * Null until loaded; startDescription ignores clicks while it is null.
     */
    private var description: String? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title is set again each time this fragment comes back to
        // the foreground.
        context!!.setCurrentTitle(Garnetix.getStr(R.string.discount))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_discount, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Sends taps on the host toolbar's menu items to onMenuItemClick; the share menu is
        // inflated right after.
        context!!.toolbar!!.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.discount_menu, menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Акция", this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        discountId = if (arguments != null) arguments!!.getInt("discount_id") else 0

        requireView().findViewById<TextView>(R.id.record_button)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.company_button)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.services_button)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.description_button)?.setOnClickListener(this)

        // Inside a CompanyWrapper the company button is hidden, so startCompany cannot be reached
        // from there.
        if (parent is CompanyWrapper) {
            requireView().findViewById<RelativeLayout>(R.id.company_button)?.visibility = View.GONE
        }

        // The adapters are attached before any data exists, so setupViews only has to hand them
        // data.
        setupWidgets()

        if (discount == null) {
            queryDiscountInfo()
        } else {
            setupViews()
        }
    }

    /**
     * Only the request code picks the branch; resultCode is not read. For the services result,
     * auth is checked first, and the entry activity is not started when checkAuth returns false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ServicesFragment.SERVICES_CODE) {
            if (!GarnetixUtils.checkAuth(childFragmentManager)) {
                return
            }
            startEntryActivity(data)
        }
        if (requestCode == ServicesFragment.SERVICE_INFO) startServiceInfo(data)
    }

    /**
     * serviceId falls back to 0 when data or the extra is missing. Nothing opens while the deal or
     * its company is null.
     */
    private fun startServiceInfo(data: Intent?) {
        val currency = data?.getParcelableExtra<Currency>("currency")
        val serviceId = data?.getIntExtra("service_id", 0) ?: 0

        discount?.company?.let {
            parent.replaceFragment(ServiceDescriptionFragment.newInstance(it, currency, serviceId))
        }
    }

    /**
     * The returned currency overwrites the company's currency even when it is null. The master id
     * falls back to 0, the services to an empty list, and the source argument is 0, where
     * startRecord passes FROM_SERVICE.
     */
    private fun startEntryActivity(data: Intent?) {
        val currency: Currency? = data?.getParcelableExtra("currency")
        discount?.company?.currency = currency
        val masterId = data?.getIntExtra("master_id", 0) ?: 0
        val services: ArrayList<Service> = data?.getParcelableArrayListExtra("services") ?: arrayListOf()

        discount?.let {
            context?.startActivityForResult(
                EntryActivity.getDiscountIntent(
                    context, it, masterId, 0, services
                ), 2002
            )
        }
    }

    private fun setupWidgets() {
        requireView().findViewById<ViewPager>(R.id.discount_pager)?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicatorAdapter.setSelectedPosition(position)
            }
        })
        requireView().findViewById<ViewPager>(R.id.discount_pager)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.pager_dots)?.adapter = indicatorAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        // The layout is shown only here, so it stays hidden until a deal has loaded.
        view?.findViewById<RelativeLayout>(R.id.discount_layout)?.visibility = View.VISIBLE

        view?.findViewById<TextView>(R.id.name)?.text = discount?.name

        adapter.setImages(gallery)
        // Dots are hidden for zero or one image. For example, a deal with only an icon has size 1,
        // so GONE.
        view?.findViewById<RecyclerView>(R.id.pager_dots)?.visibility = if (gallery.size <= 1) View.GONE else View.VISIBLE
        indicatorAdapter.setSize(gallery.size)

        view?.findViewById<TextView>(R.id.tvDescription)?.text = description
        view?.findViewById<TextView>(R.id.discount_value)?.text = discount?.discountValueText
        // A null backgroundRes leaves the background null.
        view?.findViewById<TextView>(R.id.discount_value)?.background = discount?.backgroundRes?.let {
            Garnetix.getImage(it) }

        setupDiscountDetails()

        setupCompany()
    }

    @SuppressLint("SetTextI18n")
    private fun setupDiscountDetails() {
        // The end date is put into the discount_date string resource and parsed as HTML, so the
        // resource can carry markup.
        view?.findViewById<TextView>(R.id.end_date)?.text = Html.fromHtml(
            Garnetix.getStr(R.string.discount_date, discount?.getEndDate()))
        // Both callers of setupViews run only after discount is set, so the count comes from a
        // loaded deal.
        view?.findViewById<TextView>(R.id.viewed_count)?.text = discount?.viewedCount.toString()
    }

    private fun setupCompany() {
        // The icon gets a center crop plus corners rounded by the margin_12dp dimension; with no
        // icon the ImageView is left untouched.
        if (discount?.getCompanyIcon() != null) {
            // The host activity must be a BaseActivity, or reading context throws.
            Glide.with(context)
                .asDrawable().apply(
                    RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(
                            Garnetix.getDimen(R.dimen.margin_12dp)
                        )
                    )
                )
                .load(discount?.getCompanyIcon())
                .into(requireView().findViewById<View>(R.id.company_icon) as ImageView)
        }
        // A missing company name shows as empty text.
        view?.findViewById<TextView>(R.id.company_name)?.text = discount?.getCompanyName() ?: ""
        view?.findViewById<TextView>(R.id.company_address)?.text = Html.fromHtml(discount?.address)
    }

    /**
     * Each id is tested on its own, and the four buttons wired in onViewCreated map to four start
     * methods.
     */
    override fun onClick(view: View) {
        if (view.id == net.garnetix.romanovna.R.id.services_button) {
            startServices()
        }
        if (view.id == net.garnetix.romanovna.R.id.company_button) {
            startCompany()
        }
        if (view.id == net.garnetix.romanovna.R.id.record_button) {
            startRecord()
        }
        if (view.id == net.garnetix.romanovna.R.id.description_button) {
            startDescription()
        }
    }

    /**
     * Expects the deal and its company to be loaded, because company is force-unwrapped.
     * discountId ties the services list to this deal.
     */
    private fun startServices() {
        parent.replaceFragment(ServicesFragment.newInstance(discount?.company!!, discountId))
    }

    private fun startCompany() {
        if (discount == null) {
            return
        }
        parent.replaceFragment(CompanyWrapper.newInstance(discount!!.getCompanyId(), discount!!.getCompanyName() ?: ""))
    }

    private fun startDescription() {
        if (description == null) {
            return
        }
        parent.replaceFragment(TextFragment.newInstance(description!!))
    }

    /**
     * Auth is checked before the null test. The company's workerID is used as the master, or 0
     * when absent, together with FROM_SERVICE and an empty service list.
     */
    private fun startRecord() {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) {
            return
        }
        if (discount == null) {
            return
        }
        context?.startActivityForResult(
            EntryActivity.getDiscountIntent(
                context,
                discount!!,
                discount!!.company?.workerID ?: 0,
                EntryActivity.FROM_SERVICE,
                ArrayList()
            ), 2002
        )
    }

    /**
     * Any menu item triggers the share. The method returns false on both paths.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {

        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        // Before the deal has loaded there is no link, so nothing is shared.
        val link = discount?.link ?: return false
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link)
        sharingIntent.type = "text/plain"
        startActivity(Intent.createChooser(sharingIntent, resources.getText(R.string.share)))

        return false
    }

    private fun queryDiscountInfo() {
        // The query URL comes from discountId alone. The current view goes to OkHttpQuery along
        // with the listener.
        val query: String = Queries.discountInfo(discountId)
        val listener = createDiscountInfoListener()
        OkHttpQuery(query, listener, view).execute()
    }

    private fun createDiscountInfoListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(js: JSONObject) {
                // Everything is read from the response's "data" object. A missing "gallery" array
                // leaves only the icon, if the deal has one.
                val json = JSON(js.getJSONObject("data"))
                discount = Deal(json)
                val array = json.getArray("gallery")
                if (array != null) {
                    for (i in 0 until array.size()) {
                        gallery.add(array.getString(i)!!)
                    }
                }
                description = json.getString("description")

                discount?.icon?.let { gallery.add(0, it) }
                // The response can arrive after the view is gone. The fields are still set, and
                // the next onViewCreated sees discount non-null and calls setupViews.
                if (view != null) setupViews()
            }

            override fun onError(error: String, code: Int) {
                // On error the deal stays null, so the layout stays hidden and the next view
                // creation queries again.
                showMessage(error)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(itemId: Int): DiscountFragment {
            val args = Bundle()
            args.putInt("discount_id", itemId)
            val fragment = DiscountFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
