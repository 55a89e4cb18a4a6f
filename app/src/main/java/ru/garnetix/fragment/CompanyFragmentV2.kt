/*
 * Shows one company's profile screen. It loads the company by id with a form POST, turns the
 * response into a Company plus a list of dashboard widgets, and fills both a collapsing header and
 * a RecyclerView of those widgets. onCreate reads the id and title from the arguments and builds
 * the widget factory with this fragment's click callbacks. onViewCreated then either sends the
 * request or, when a company is already held, only redraws. Most handlers read the shared company
 * field, and several of them assert it is non-null, so they depend on a finished load. Toolbar
 * colours follow the app bar's collapse state through a listener attached in onResume and removed
 * in onPause, while results from dialogs and child screens come back through onActivityResult and
 * are routed by request code.
 */
package ru.garnetix.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout

import okhttp3.FormBody
import okhttp3.RequestBody

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.adapter.CompanyInfoAdapter
import ru.garnetix.adapter.LinksAdapter
import ru.garnetix.databinding.FragmentCompanyBinding
import ru.garnetix.databinding.MessageLoadingErrorBinding
import ru.garnetix.dialog.CallDialog
import ru.garnetix.dialog.DeleteDialog
import ru.garnetix.entity.ClientInfo
import ru.garnetix.factory.CompanyWidgetFactory
import ru.garnetix.fragment.dashboard.ExamplesFragment
import ru.garnetix.fragment.discount.DiscountFragment
import ru.garnetix.fragment.review.AddReviewFragment
import ru.garnetix.fragment.review.ComplaintBottomDialog
import ru.garnetix.fragment.review.ComplaintFragment
import ru.garnetix.fragment.review.ReviewsFragment
import ru.garnetix.fragment.service.ServiceDescriptionFragment
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.fragment.wrapper.DiscountWrapper
import ru.garnetix.fragment.wrapper.WorkerWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.LinkClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.listener.company.ReviewClickListener
import ru.garnetix.listener.dashboard.DashboardEvent
import ru.garnetix.listener.dashboard.ExamplesClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.recycler.LayoutMarginDecoration
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.ImageAdapter
import ru.garnetix.migration.module.navigation.dashboard.DashboardFragment
import ru.garnetix.model.Link
import ru.garnetix.model.Review
import ru.garnetix.preferences.Preferences
import ru.garnetix.ui.certificates.template.CertificateTemplateFragment
import ru.garnetix.ui.certificates.templates.CertificateTemplatesFragment
import ru.garnetix.ui.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.ui.groupService.groupServiceItem.GroupServiceFragment
import ru.garnetix.ui.groupService.groupServices.GroupServicesFragment
import ru.garnetix.util.CreateDialogUtil
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.GoogleTabsUtils
import ru.garnetix.util.StringUtils
import ru.garnetix.view.company.CertificatesWidget
import ru.garnetix.view.company.DescriptionWidget
import ru.garnetix.view.company.GroupServicesWidget
import ru.garnetix.view.company.LegacyDashboardWidget
import ru.garnetix.view.company.ReviewsWidget
import ru.garnetix.view.company.ServicesWidget
import ru.garnetix.view.company.WorkersWidget

/**
 * Also serves as the click listener for the retry and record buttons and as the item-click
 * listener for the activity toolbar's menu.
 */
class CompanyFragmentV2 : BaseAppFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {
    /**
     * Created on first use and given the finished widget list once the company response has been
     * parsed.
     */
    private val adapter by lazy { CompanyInfoAdapter() }

    /**
     * Filled while the response keys are walked, in key order, and then handed to the adapter as
     * its items.
     */
    private val widgets = arrayListOf<LegacyDashboardWidget>()
    /**
     * Built in onCreate. Response parsing calls it through !!, so onCreate must have run before
     * any answer arrives.
     */
    private var factory: CompanyWidgetFactory? = null
    /**
     * Stays null until the first successful response. onViewCreated checks it to decide between
     * fetching and redrawing, and menu clicks are ignored while it is null.
     */
    private var company: Company? = null
    /**
     * Read from the "bsID" argument, or 0 when there are no arguments. It is sent as company_id in
     * the load request.
     */
    var companyId = 0
    /**
     * Assigned in onCreateOptionsMenu and null before that, which is why every tint call uses safe
     * calls.
     */
    var favMenu: MenuItem? = null
    var shareMenu: MenuItem? = null
    private var name: String? = null
    /**
     * Remembered between opening the delete dialog and receiving DeleteDialog.DELETE_RESULT. The
     * delete response reads it again when it reports the result.
     */
    private var deletedReview: Review? = null

    /**
     * Restores the title and hides the navigation icon when this is the root screen. It then
     * attaches the collapse listener and re-applies the header from a loaded company, because the
     * header lives in activity views rather than in this fragment's binding.
     */
    override fun onResume() {
        super.onResume()
        name?.let {
            context.setCurrentTitle(it)
        }
        // If either parent fragment is missing, the chain yields null, and null == 0 is false, so
        // the screen is then treated as not being the root.
        val isBackEmpty = parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount == 0
        if (isBackEmpty) {
            setNavigationIcon(null)
        }
        // Paired with removal in onPause. Without that pairing, every resume would register the
        // listener one more time.
        context.findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(iconChanger)
        if (company != null) {
            setupCompanyInfo()
        }
        Garnetix.hideKeyboard(context)
    }

    /**
     * Reacts to app bar scrolling. verticalOffset is zero or negative, so a sum of zero means
     * fully collapsed. For example, with a range of 400, an offset of -400 gives 0 and applies the
     * theme toolbar, while an offset of -100 gives 300 and keeps white colours over the header
     * image.
     */
    private val iconChanger = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (appBarLayout.totalScrollRange + verticalOffset == 0) {
            if (Preferences.getInstance().isDarkTheme) {
                setupDarkToolbar()
            } else {
                setupLightToolbar()
            }
        } else {
            // Expanded state: the title, the up arrow (unless this is the root) and both menu
            // icons are white so they show on the header image.
            context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.white))
            val isBackEmpty = parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount == 0
            if (!isBackEmpty) {
                setNavigationIcon(Garnetix.getDrwbl(R.drawable.ic_action_up))
            }
            favMenu?.icon?.setTint(Garnetix.getClr(R.color.white))
            shareMenu?.icon?.setTint(Garnetix.getClr(R.color.white))
        }
    }

    /**
     * Collapsed colours for the dark theme: black scrim with a white title, back arrow and menu
     * icons. It is also run from onPause.
     */
    private fun setupDarkToolbar() {
        context.setScrim(Garnetix.getClr(R.color.black))
        context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.white))
        val isBackEmpty = parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount == 0
        if (!isBackEmpty) {
            setNavigationIcon(Garnetix.getDrwbl(R.drawable.ic_arrow_back_white_24dp))
        }
        favMenu?.icon?.setTint(Garnetix.getClr(R.color.white))
        shareMenu?.icon?.setTint(Garnetix.getClr(R.color.white))
    }

    /**
     * Collapsed colours for the light theme: gray scrim with a black title, back arrow and menu
     * icons. It is also run from onPause.
     */
    private fun setupLightToolbar() {
        context.setScrim(Garnetix.getClr(R.color.gray_06_light))
        context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.black))
        val isBackEmpty = parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount == 0
        if (!isBackEmpty) {
            setNavigationIcon(Garnetix.getDrwbl(R.drawable.ic_arrow_back_black_24dp))
        }
        favMenu?.icon?.setTint(Garnetix.getClr(R.color.black))
        shareMenu?.icon?.setTint(Garnetix.getClr(R.color.black))
    }

    /**
     * Fills the header from the company. It looks views up on the activity, and each lookup is
     * nullable, so a view that is absent is simply skipped. It is called from onResume and after
     * each successful load.
     */
    private fun setupCompanyInfo() {
        (activity as BaseActivity?)?.let { activity ->
            activity.findViewById<ImageView>(R.id.ivCompanyIcon)?.let {
                // Loads the small image, centre-crops it, then rounds the corners with a
                // margin_12dp radius. The crop runs first so the rounding applies to the final
                // bitmap.
                Glide.with(activity)
                    .load(company?.image?.small)
                    .apply(
                        RequestOptions()
                            .transforms(
                                CenterCrop(),
                                RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))
                            )
                    )
                    .into(it)
            }
            // Uses the big background image, or the big company image when there is no background.
            activity.findViewById<ImageView>(net.garnetix.romanovna.R.id.ivBackground)?.let {
                Glide.with(activity)
                    .load(company?.background?.big ?: company?.image?.big)
                    .apply(
                        RequestOptions()
                            .transforms(CenterCrop())
                    )
                    .into(it)
            }
            activity.findViewById<View?>(R.id.ivArrow)?.let {
                // The expand arrow is hidden unless the schedule has more than one line. A
                // one-line schedule gives 1, and a null schedule gives 0, so both hide it.
                val count = company?.getScheduleString()?.lines()?.size ?: 0
                it.isGone = count <= 1
            }
            activity.findViewById<View?>(R.id.llSchedule)?.let {
                it.setOnClickListener { view ->
                    val menu = PopupMenu(context, view)
                    company?.getScheduleString()?.lines()?.forEach { string ->
                        menu.menu.add(string)
                    }
                    menu.setOnMenuItemClickListener {
                        menu.dismiss()
                        return@setOnMenuItemClickListener false
                    }
                    menu.show()
                }
            }
            activity.findViewById<View?>(R.id.btnMap)?.let {
                it.setOnClickListener { startMap() }
            }
            activity.findViewById<View?>(R.id.btnCall)?.let {
                it.setOnClickListener {
                    showPhones(activity.findViewById(R.id.btnCall))
                }
            }
            activity.findViewById<View?>(R.id.btnChat)?.let {
                it.setOnClickListener { startChat() }
            }
            activity.findViewById<View?>(R.id.btnRecord)?.let {
                it.setOnClickListener { startRecord() }
            }
            activity.findViewById<TextView?>(net.garnetix.romanovna.R.id.tvAddress)?.let {
                it.text = company?.getAddressString()
            }
            activity.findViewById<TextView?>(R.id.tvSchedule)?.let {
                // An individual worker shows a fixed label instead of the single-line schedule.
                it.text = if (company?.isWorker == true) {
                    Garnetix.getStr(R.string.individual_worker)
                } else {
                    company?.getSingleSchedule()
                }
            }
            activity.findViewById<RecyclerView?>(R.id.rvLinks)?.let {
                it.adapter = linksAdapter
            }
            // A null link list is replaced by an empty one, so the adapter never receives null.
            val items = company?.links ?: arrayListOf()
            linksAdapter.links = items
            // Only a link list that exists and is empty changes the header: it sets the 284dp
            // height and enables collapsing. A null list keeps the height set in onViewCreated.
            if (company?.links?.isEmpty() == true) {
                context.setCollapsingHeight(
                    Garnetix.getDimen(R.dimen.toolbar_company_height_284dp), false
                )
                activity.enableCollapsing(true)
            }
        }

    }

    /**
     * Requests an options menu so onCreateOptionsMenu runs, and enables bottom navigation only
     * when this is the root screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount == 0) {
            setBottomNavigationEnabled(true)
        }
        setCollapsible(true)
        // The factory receives these callbacks so that the widgets it creates can send their
        // clicks back to this fragment.
        factory = CompanyWidgetFactory(initCallback())
        companyId = arguments?.getInt("bsID") ?: 0
        name = arguments?.getString("title")
    }

    /**
     * Collects the six event listeners the widgets can fire: item, more, link, collection, example
     * and review.
     */
    private fun initCallback(): ArrayList<DashboardEvent> {
        val list = arrayListOf<DashboardEvent>()
        list.add(createItemClick())
        list.add(createMoreClick())
        list.add(createLinkClick())
        list.add(createCollectionClickListener())
        list.add(createExampleClick())
        list.add(createReviewClick())
        return list
    }

    /**
     * Sends each review-widget event to this fragment's review, complaint and navigation helpers.
     */
    private fun createReviewClick(): ReviewClickListener = object : ReviewClickListener {
        override fun addReview() {
            createReview()
        }

        override fun addComplaint() {
            createComplaint()
        }

        override fun onDeleteClicked(review: Review) {
            deleteReview(review)
        }

        override fun onComplaintClicked(review: Review) {
            contentComplaint(review)
        }

        override fun onItemClicked(position: Int) {
            startReviews(position)
        }

    }

    /**
     * Does nothing when the auth check fails. Otherwise it opens the complaint sheet for one
     * review of this company.
     */
    private fun contentComplaint(review: Review) {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return
        val dialog = ComplaintBottomDialog.newInstance(review, companyId)
        dialog.show(childFragmentManager)
    }

    /**
     * Requires a loaded company, because the !! throws when the company is null.
     */
    private fun createReview() {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return
        val addReview = AddReviewFragment.newInstance(company!!.id)
        addReview.show(childFragmentManager)
    }

    /**
     * Does nothing without auth or without a loaded company.
     */
    private fun createComplaint() {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return
        company?.let {
            val complaint = ComplaintFragment.newInstance(it)
            complaint.show(childFragmentManager)
        }
    }

    /**
     * Only opens the confirmation dialog. The removal request is sent later from onActivityResult,
     * once DeleteDialog.DELETE_RESULT arrives.
     */
    private fun deleteReview(review: Review) {
        deletedReview = review
        val delete = DeleteDialog()
        delete.setHeader(Garnetix.getStr(R.string.attention))
        delete.setMessage(Garnetix.getStr(R.string.hint_delete_review))
        delete.show(childFragmentManager, "DeleteDialog")
    }

    /**
     * Opens a link only when it matches Patterns.WEB_URL. Any other text is ignored.
     */
    private fun createLinkClick() = LinkClickListener { link ->
        if (Patterns.WEB_URL.matcher(link).matches()) {
            GoogleTabsUtils.openGoogleTabs(context, link)
        }
    }

    private fun createExampleClick() = ExamplesClickListener {
        parent.replaceFragment(ExamplesFragment.newInstance(company))
    }

    /**
     * Opens the album at the clicked image position with the full image collection.
     */
    private fun createCollectionClickListener() = object : CollectionClickListener {
        override fun onCollectionClicked(position: Int, collection: ArrayList<out ImageAdapter>) {
            val bundle = Bundle()
            bundle.putInt("clicked_pos", position)

            bundle.putParcelableArrayList(
                "images_list", collection
            )
            parent.replaceFragment(AlbumFragment.newInstance(position, collection))
        }
    }


    /**
     * Dispatches on the tag string a widget sends, and ignores unknown tags. Booking an entry time
     * for a group service also requires auth.
     */
    private fun createItemClick() = ItemClickListener { id, tag ->
        when (tag) {
            "DiscountsWidget" -> parent.replaceFragment(DiscountFragment.newInstance(id))
            "WorkersWidget" -> startWorker(id)
            "ServicesWidget" -> startServiceInfo(id)
            "GroupServicesWidget" -> parent.replaceFragment(
                GroupServiceFragment.newInstance(
                    company, id.toString()
                )
            )

            "group_service_clicked" -> if (GarnetixUtils.checkAuth(childFragmentManager)) {
                parent.replaceFragment(
                    GroupServiceEntryTimeFragment.newInstance(
                        company!!, id.toString()
                    )
                )
            }

            "CertificatesWidget" -> {
                parent.replaceFragment(
                    CertificateTemplateFragment.newInstance(company, id)
                )
            }
        }
    }

    private fun startWorker(workerId: Int) {
        parent.replaceFragment(WorkerWrapper.newInstance(company, workerId))
    }

    /**
     * Each tag is tested separately and unknown tags do nothing. The reviews list opens at
     * position 0.
     */
    private fun createMoreClick() = MoreClickListener { tag ->
        if (tag == "DiscountsWidget") {
            startDiscounts()
        }
        if (tag == "ServicesWidget") {
            startServices()
        }
        if (tag == "ReviewsWidget") {
            startReviews(0)
        }
        if (tag == "GroupServicesWidget") {
            startGroupServices()
        }
        if (tag == "CertificatesWidget") {
            startCertificates()
        }
    }

    /**
     * This opener and the next ones assert company with !!, so they assume the load has finished.
     */
    private fun startCertificates() {
        parent.replaceFragment(CertificateTemplatesFragment.newInstance(company!!))
    }

    private fun startReviews(id: Int) {
        parent.replaceFragment(ReviewsFragment.newInstance(company!!, id))
    }

    private fun startServices() {
        parent.replaceFragment(ServicesFragment.newInstance(company!!))
    }

    private fun startDiscounts() {
        parent.replaceFragment(DiscountWrapper.newInstance(company!!.id))
    }

    private fun startGroupServices() {
        parent.replaceFragment(GroupServicesFragment.newInstance(company!!))
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Both bindings are cleared in onDestroyView. Code that runs after that reaches views only
     * through safe calls, so it leaves no trace on them.
     */
    private var binding: FragmentCompanyBinding? = null
    private var messageLoadingErrorBinding: MessageLoadingErrorBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCompanyBinding.inflate(inflater, container, false)
        messageLoadingErrorBinding = binding!!.messageLoadingError
        return binding!!.root
    }

    /**
     * The click listener is set on the activity toolbar here. The favourite icon follows
     * isFavorites and becomes visible only once a company exists, and setupViews invalidates the
     * menu so this runs again after loading.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.company_menu, menu)
        favMenu = menu.findItem(R.id.like)
        shareMenu = menu.findItem(R.id.share)
        company?.let { bs ->
            if (bs.isFavorites) {
                favMenu?.setIcon(R.drawable.ic_action_favorites_checked)
            } else {
                favMenu?.setIcon(R.drawable.ic_action_favorites_unchecked)
            }
            favMenu?.isVisible = true
        }
    }

    /**
     * The second lambda argument is used as an index into company.links. The raw value is checked
     * against WEB_URL, while getFullLink() is what gets opened.
     */
    private val linksAdapter by lazy {
        LinksAdapter { _, id ->
            val item = company?.links?.get(id)
            item?.let {
                if (Patterns.WEB_URL.matcher(item.value).matches()) {
                    GoogleTabsUtils.openGoogleTabs(context, item.getFullLink())
                }
            }
        }
    }

    /**
     * Sets the 228dp header height, disables nested scrolling of the widget list and adds the
     * margin decoration. A company held from an earlier view is redrawn without a new request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context.setCollapsingHeight(Garnetix.getDimen(R.dimen.toolbar_company_height_228dp), false)
        binding?.companyWidgets?.isNestedScrollingEnabled = false
        binding?.companyWidgets?.adapter = adapter
        binding?.companyWidgets?.addItemDecoration(
            LayoutMarginDecoration(
                1, Garnetix.getDimen(R.dimen.margin_16dp)
            )
        )
        messageLoadingErrorBinding?.retryButton?.setOnClickListener(this)
        binding?.recordButton?.setOnClickListener(this)
        if (company == null) execute()
        else setupViews()
    }

    /**
     * Posts the company id to the company data query. Its listener parses the answer and fills the
     * screen.
     */
    private fun execute() {
        val url = Queries.companyData()
        val onResult = createCompanyListener()
        val post = createPost()
        OkHttpQuery(url, onResult, post, view).execute()
    }

    /**
     * Returns early when the view is gone. It then rebuilds the menu for the favourite icon, shows
     * the layout and fills the client-info block.
     */
    private fun setupViews() {
        if (binding == null) return
        context.supportInvalidateOptionsMenu()
        binding?.companyLayout?.visibility = View.VISIBLE
        setupContentViews()
    }

    /**
     * For example, a companyId of 42 yields the single form field company_id=42.
     */
    private fun createPost(): RequestBody {
        val form = FormBody.Builder()
        form.add("company_id", "$companyId")
        return form.build()
    }

    /**
     * Stops when the fragment is no longer added. Otherwise it maps "data" to a Company through
     * Gson, forces isVip to false and builds one widget per response key that the factory knows.
     */
    private fun createCompanyListener() = object : HttpResponseListener {
        override fun onAnswerReceived(jsonObject: JSONObject) {
            if (!isAdded) return
            val data = jsonObject.getJSONObject("data")
            val json = JSON(data)
            company = RetrofitManager.gson.fromJson(json.toString(), Company::class.java)
            company?.isVip = false

            company?.links
            // Walks every key of "data". For "links", it rebuilds the list as Link objects that
            // replace Gson's value, and then the key continues through widget creation like any
            // other.
            for (key in json.keys()) {
                when (key) {
                    "links" -> {
                        val linksList = ArrayList<Link>()
                        val array = json.getArray(key)
                        if (array != null) {
                            for (i in 0 until array.size()) {
                                linksList.add(Link(array.getJSONObject(i)))
                            }
                        }
                        company?.links = linksList
                    }
                }
                // Keys whose value reads as null are skipped.
                if (json.getString(key) == null) {
                    continue
                }
                // The factory returns null for keys that have no widget, and those keys are
                // skipped.
                val widget = factory!!.createWidget(key, context) ?: continue

                // The description widget gets no model. It is kept only when the company has a
                // description.
                if (widget is DescriptionWidget) {
                    widget.setDescription(company?.description)

                    if (company?.description != null) widgets.add(widget)
                    continue
                }

                // Workers, services and group services take their section titles from
                // company.titles when present. Both service widgets also get the currency.
                if (widget is WorkersWidget) {
                    company?.titles?.let {
                        widget.setTitle(it.resources)
                    }
                }

                if (widget is ServicesWidget) {
                    widget.setCurrency(company?.currency)
                    company?.titles?.let {
                        widget.setTitle(it.services)
                    }
                }

                if (widget is GroupServicesWidget) {
                    widget.setCurrency(company?.currency)
                    company?.titles?.let {
                        widget.setTitle(it.groups)
                    }
                }
                if (widget is ReviewsWidget) {
                    // A missing rating is shown as 0.
                    widget.setRating(company?.rating ?: 0.0F)
                }

                if (widget is CertificatesWidget) {
                    company?.currency?.let {
                        widget.setCurrency(it)
                    }
                }

                // A section is either a plain array or an object with "total" and "list"
                val curModel = json.getArray(key)
                if (curModel != null) {
                    widget.setModel(curModel)
                } else {
                    val obj = json.getJSONObject(key)
                    val total = obj.getInt("total")
                    val list = obj.getArray("list") ?: continue
                    widget.setCount(total)
                    widget.setModel(list)
                }
                widgets.add(widget)
            }
            // The reviews widget is added even when the response has no reviews section
            if (!json.contains("reviews")) {
                factory?.let {
                    val widget = it.createWidget("reviews", context)
                    widget?.let { widgets.add(widget) }
                }
            }
            // The adapter receives the list of widgets built above.
            adapter.items = widgets

            val items = company?.links ?: arrayListOf()
            linksAdapter.links = items

            // The header is filled before the content is revealed.
            setupCompanyInfo()
            setupViews()
        }

        // Shows the error view, which holds the retry button, and the server message.
        override fun onError(error: String, code: Int) {
            messageLoadingErrorBinding?.errorView?.visibility = View.VISIBLE
            showMessage(error)
        }
    }

    private fun setupContentViews() {
        setupClientInfo()
    }

    /**
     * Shows the formatted bonus and balance. The cashback line is the "before" string, a space,
     * the cashback value and a percent sign, since %% prints one percent sign. Without client
     * info, the whole block is hidden.
     */
    private fun setupClientInfo() {
        val clientInfo: ClientInfo? = company?.clientInfo
        if (clientInfo != null) {
            val bonusText = StringUtils.getDecimalFormat(clientInfo.bonus.balance)
            val balanceText = StringUtils.getDecimalFormat(clientInfo.balance)

            val format = String.format(
                "%s %s%%",
                getString(R.string.before),
                clientInfo.bonus.cashback
            )
            if (!TextUtils.isEmpty(bonusText)) binding?.tvBonus?.text = bonusText
            if (!TextUtils.isEmpty(balanceText)) binding?.tvBalance?.text =
                balanceText
            if (!TextUtils.isEmpty(format)) binding?.tvCashback?.text = format
        } else {
            binding?.rlClientInfo?.visibility = View.GONE
        }
    }

    /**
     * Retry sends the load request again, and the record button opens the booking flow.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.retry_button) {
            execute()
        }
        if (view.id == net.garnetix.romanovna.R.id.record_button) {
            startRecord()
        }
    }

    /**
     * Each request code is checked in turn. A newly added review adds its rating to the company,
     * and the result is passed on to the adapter so the widgets can update.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AddReviewFragment.ADD_REVIEW_CODE) {
            val review = data?.getParcelableExtra<Review>("review")
            review?.let { rev ->
                val rating = rev.rating
                company?.addRating(rating)
            }
            adapter.performActivityResult(requestCode, data)
        }
        // A deleted review has its rating removed, and the result is passed on to the adapter.
        if (requestCode == ReviewsFragment.DELETE_REVIEW) {
            val review: Review? = data!!.getParcelableExtra("review")
            review?.let { rev ->
                val rating = rev.rating
                company?.removeRating(rating)
            }
            adapter.performActivityResult(requestCode, data)
        }
        if (requestCode == GarnetixActivity.SERVICES_OR_WORKER) {
            startEntryByServicesOrWorker(data)
        }
        if (requestCode == ServicesFragment.SERVICES_CODE) {
            startEntryActivity(data)
        }
        if (requestCode == ServicesFragment.SERVICE_INFO) {
            startServiceInfo(data)
        }
        // Sends the removal request for the review saved in deleteReview, showing the
        // removing_review text while it runs.
        if (requestCode == DeleteDialog.DELETE_RESULT) {
            val url = Queries.removeReview(deletedReview!!.id)
            val onResult = createDeleteReviewResponse()
            OkHttpQuery(url, context, onResult, null, getString(R.string.removing_review)).execute()
        }
    }

    /**
     * On success, passes the removed review and the bsID argument to the activity's
     * onActivityResult with request code 8 and RESULT_OK.
     */
    private fun createDeleteReviewResponse() = object : HttpResponseListener {
        override fun onAnswerReceived(jsonObject: JSONObject) {
            val intent = Intent()
            intent.putExtra("review", deletedReview)
            intent.putExtra("bsID", arguments!!.getInt("bsID"))
            context.onActivityResult(8, Activity.RESULT_OK, intent)
        }

        override fun onError(error: String, code: Int) {
            showMessage(error)
        }
    }

    /**
     * service_id falls back to 0 when it is missing or when there is no intent at all, and the
     * currency comes from the same extras.
     */
    private fun startServiceInfo(data: Intent?) {
        val id = data?.getIntExtra("service_id", 0)
        val currency = data?.getParcelableExtra<Currency>("currency")
        parent.replaceFragment(ServiceDescriptionFragment.newInstance(company!!, currency, id ?: 0))
    }

    /**
     * Uses the company's own currency instead of one passed in a result.
     */
    private fun startServiceInfo(serviceID: Int) {
        parent.replaceFragment(
            ServiceDescriptionFragment.newInstance(
                company!!,
                company!!.currency,
                serviceID
            )
        )
    }

    /**
     * Adds the company as "beauty_shop" to the returned intent and starts it from the activity
     * with request code 2002. Nothing happens when either the intent or the activity is null.
     */
    private fun startEntryByServicesOrWorker(data: Intent?) {
        data?.putExtra("beauty_shop", company as Parcelable?)
        if (activity != null && data != null) {
            activity!!.startActivityForResult(
                data, 2002
            )
        }
    }

    /**
     * Builds the entry screen intent from the company, the toolbar colour and the extras of the
     * result. For a worker company, master_id starts as the worker id and is replaced by a
     * non-zero master_id from the result.
     */
    private fun startEntryActivity(data: Intent?) {
        val intent = Intent(activity, EntryActivity::class.java)
        intent.putExtra("toolbar_color", context.toolbarColor)
        intent.putExtra("beauty_shop", company as Parcelable?)
        if (company?.isWorker == true)
            intent.putExtra("master_id", company!!.workerID)
        intent.putExtra("discount_id", data?.getIntExtra("discount_id", 0))
        val masterId = data?.getIntExtra("master_id", 0)
        if (masterId != 0) {
            intent.putExtra("master_id", masterId)
        }
        intent.putParcelableArrayListExtra(
            "services", data?.getParcelableArrayListExtra(
                "services"
            )
        )
        if (activity != null) {
            activity!!.startActivityForResult(
                intent, 2002
            )
        }
    }

    /**
     * Requires auth and a loaded company. A worker company goes straight to the entry screen,
     * while any other company first gets a sheet offering services, specialists or group services.
     */
    private fun startRecord() {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return

        val company = company ?: return
        if (company.isWorker) {
            context.startActivityForResult(
                EntryActivity.getIntent(context, company),
                2002
            )
        } else {
            val dialog = CreateAppointmentBottomSheetFragment.newInstance(company)
            dialog.listener = object :
                CreateAppointmentBottomSheetFragment.AppointmentWaysSelectedListener {
                override fun onServicesWaySelected() {
                    context.startActivityForResult(
                        EntryActivity.getIntent(context, company, EntryActivity.FROM_SERVICE),
                        2002
                    )
                }

                override fun onSpecialistsWaySelected() {
                    context.startActivityForResult(
                        EntryActivity.getIntent(
                            context, company, EntryActivity.FROM_WORKER
                        ), 2002
                    )
                }

                override fun onGroupServicesWaySelected() {
                    // Reads the fragment field again rather than the local copy, and skips
                    // navigation when the field is null.
                    this@CompanyFragmentV2.company?.let {
                        parent.replaceFragment(GroupServicesFragment.newInstance(it))
                    }
                }
            }
            dialog.show(childFragmentManager, "CreateAppointmentBottomSheetFragment")
        }
    }

    /**
     * Returns when the phone list is empty. Each number is shown in its UI format.
     */
    private fun showPhones(view: View) {
        if (company?.phones?.isEmpty() == true) return
        val menu = PopupMenu(context, view)
        company?.phones?.forEach {
            menu.menu.add(FormatUtils.getUIPhone(it))
        }
        menu.setOnMenuItemClickListener(createPopupClick())
        menu.show()
    }

    /**
     * Passes the displayed title, which is the formatted number, to the call dialog and reports
     * the click as handled.
     */
    private fun createPopupClick() = PopupMenu.OnMenuItemClickListener { text ->
        val callDialog = CallDialog()
        callDialog.setPhone(text.title.toString())
        callDialog.show(context.supportFragmentManager, "CallDialog")
        true
    }

    private fun startMap() {
        parent.replaceFragment(MapFragment.newInstance(company))
    }

    /**
     * Requires auth. The dialog helper reports its choice through the listener, which opens the
     * chat screen.
     */
    private fun startChat() {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return
        val dialogUtil = CreateDialogUtil(company)
        dialogUtil.createDialog()
        dialogUtil.setDialogListener {
            parent.replaceFragment(ChatWrapper.newInstance(it))
        }
    }

    /**
     * Ignored while no company is loaded or auth fails. Share sends the company link as plain text
     * through a chooser. The method always returns false.
     */
    override fun onMenuItemClick(element: MenuItem): Boolean {
        if (company == null) {
            return false
        }
        if (!GarnetixUtils.checkAuth(childFragmentManager)) {
            return false
        }
        if (element.itemId == R.id.like) {
            favoriteClick()
        }
        if (element.itemId == R.id.share) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, company?.getCompanyLink())
            sendIntent.type = "text/plain"
            startActivity(
                Intent.createChooser(
                    sendIntent, resources.getText(R.string.share)
                )
            )
        }
        return false
    }

    /**
     * Sends either the remove or the add request, depending on the current favourite flag, using
     * the stored token.
     */
    private fun favoriteClick() {
        if (company?.isFavorites == true) {
            val token = Preferences.getInstance().token
            val url = Queries.removeBSFromFavorites(token, company!!.id)
            val onResult = createFavoritesListener()
            OkHttpQuery(url, null, onResult).execute()
        } else {
            val token = Preferences.getInstance().token
            val url = Queries.addBeautyShopToFavorites(token, company!!.id)
            val onResult = createFavoritesListener()
            OkHttpQuery(url, null, onResult).execute()
        }
    }

    /**
     * On success it flips the local flag, rebuilds the menu and passes the company to the activity
     * with FAVORITE_CODE. The message then matches the new state.
     */
    private fun createFavoritesListener() = object : HttpResponseListener {
        override fun onAnswerReceived(jsonObject: JSONObject) {
            company?.isFavorites = !company!!.isFavorites
            context.supportInvalidateOptionsMenu()
            val intent = Intent()
            intent.putExtra("beauty_shop", company as Parcelable?)
            context.onActivityResult(DashboardFragment.FAVORITE_CODE, Activity.RESULT_OK, intent)
            showMessage(
                if (company?.isFavorites == true)
                    R.string.added_to_favorites
                else
                    R.string.removed_from_favorites
            )
        }

        override fun onError(error: String, code: Int) {
            showMessage(error)
        }
    }

    /**
     * Detaches the collapse listener and resets the toolbar to the collapsed theme colours before
     * the screen is left.
     */
    override fun onPause() {
        super.onPause()
        context.findViewById<AppBarLayout>(R.id.app_bar).removeOnOffsetChangedListener(iconChanger)
        if (Preferences.getInstance().isDarkTheme) {
            setupDarkToolbar()
        } else {
            setupLightToolbar()
        }
    }

    override fun getInsertCollapsingLayout(): Int = R.layout.collapsing_company

    /**
     * Drops both bindings before the base class finishes destroying the view.
     */
    override fun onDestroyView() {
        binding = null
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * For example, newInstance(42, "Studio") gives companyId 42 in onCreate and the title
         * "Studio" in onResume.
         */
        fun newInstance(bsID: Int, name: String?): CompanyFragmentV2 {
            val bundle = Bundle()
            bundle.putInt("bsID", bsID)
            bundle.putString("title", name)
            val fragment = CompanyFragmentV2()
            fragment.arguments = bundle
            return fragment
        }
    }
}
