/*
 * Shows one group service of a company. newInstance packs the company and service id into
 * arguments, and onCreate reads them back. The presenter loads the service, and its updateView
 * callback fills in the image, title, price, tags, workers and description. The loaded
 * GroupService is kept in a field, so a recreated view redraws from it instead of loading again.
 * View bindings exist only between onCreateView and onDestroyView, so code reaches them through
 * null-safe calls. The presenter is attached in onCreate and detached in onDestroy.
 */
package ru.garnetix.ui.groupService.groupServiceItem

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.FragmentGroupServiceBinding
import ru.garnetix.databinding.MessageLoadingErrorBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Company
import ru.garnetix.preferences.Preferences
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.ui.groupService.adapter.GroupServiceTagAdapter
import ru.garnetix.ui.groupService.adapter.GroupServiceWorkerAdapter
import ru.garnetix.ui.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.ui.groupService.model.GroupService
import ru.garnetix.util.GarnetixUtils

class GroupServiceFragment : BaseMvpFragment(), GroupServiceMvpView {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var presenter: GroupServiceMvpPresenter<GroupServiceMvpView>? = null

    private var binding: FragmentGroupServiceBinding? = null
    private var messageLoadingErrorBinding: MessageLoadingErrorBinding? = null

    private var companyId = 0
    private var company: Company? = null
    private var companyName: String? = null
    private var serviceId: String? = null
    private var warning: String? = null
    /**
     * Set by updateView and not cleared in onDestroyView, so when the view is rebuilt (for example
     * after returning from the back stack), onViewCreated redraws from this value without calling
     * presenter.init.
     */
    private var groupService: GroupService? = null

    private val tagAdapter: GroupServiceTagAdapter by lazy {
        // Tag clicks are ignored because the callback does nothing.
        GroupServiceTagAdapter { _, _ -> }
    }
    private val workerAdapter: GroupServiceWorkerAdapter by lazy {
        GroupServiceWorkerAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        presenter = GroupServicePresenter<GroupServiceMvpView>()
        presenter?.onAttach(this)
        // These keys must match the ones written in newInstance; a missing key yields 0 or null.
        companyId = arguments?.getInt("bsID") ?: 0
        companyName = arguments?.getString("company_name")
        company = arguments?.getParcelable("beauty_shop")
        warning = arguments?.getString("message")
        serviceId = arguments?.getString("group_service_id")
    }

    override fun onResume() {
        super.onResume()
        getContext().hideToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentGroupServiceBinding.inflate(inflater, container, false).apply {
            binding = this
            messageLoadingErrorBinding = messageLoadingError
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.tags?.adapter = tagAdapter
        binding?.rvWorkers?.adapter = workerAdapter
        binding?.btnRecord?.background =
            GarnetixUtils.createBackground(
                Garnetix.getClr(Preferences.getInstance().getColorAccent()),
                80,
                0
            )
        // These views stay hidden until data arrives; updateView shows the blur and the
        // specialists title, and shows the record button unless the service is disabled. The title
        // falls back to the workers string when the company has no resources title.
        binding?.run {
            blur.visibility = View.GONE
            tvSpecialistsTitle.visibility = View.GONE
            btnRecord.visibility = View.GONE
            tvSpecialistsTitle.text =
                company?.titles?.resources ?: Garnetix.getStr(R.string.workers)
        }
        setListeners()
        if (groupService == null) {
            // A null serviceId requests service id 0.
            presenter?.init(companyId, serviceId?.toInt() ?: 0)
        } else {
            updateView(groupService!!)
        }
    }

    private fun setListeners() {
        binding?.btnBack?.setOnClickListener {
            parent.popBackStack()
        }

        binding?.icShare?.setOnClickListener {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            // Reads groupService with !!, so this relies on updateView having stored the service
            // before the share icon is tapped.
            val message = Garnetix.getStr(
                R.string.share_service_text,
                groupService!!.name,
                companyName,
                groupService!!.url
            )

            sendIntent.putExtra(Intent.EXTRA_TEXT, message)
            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.share)))
        }

        // Created once per setListeners and given the same arguments bundle, so the entry-time
        // screen gets bsID, group_service_id and the rest. It replaces this fragment only when
        // checkAuth returns true.
        val groupServiceEntryTimeFragment = GroupServiceEntryTimeFragment()
        groupServiceEntryTimeFragment.arguments = arguments
        binding?.btnRecord?.setOnClickListener {
            if (GarnetixUtils.checkAuth(childFragmentManager)) {
                parent.replaceFragment(groupServiceEntryTimeFragment)
            }
        }
        binding?.btnReadMore?.setOnClickListener {
            binding?.shadow?.visibility = View.GONE
            binding?.btnReadMore?.visibility = View.GONE
            // Lifting the line cap shows the whole description, so the fade shadow and the button
            // are no longer needed.
            binding?.tvDesc?.maxLines = Int.MAX_VALUE
        }
    }

    override fun updateView(groupService: GroupService) {
        binding?.tvSpecialistsTitle?.visibility = View.VISIBLE
        this.groupService = groupService
        binding?.btnRecord?.visibility = if (groupService.disable) View.GONE else View.VISIBLE

        binding?.run {
            Glide.with(context)
                .asDrawable().apply(RequestOptions.noTransformation())
                .load(groupService.image)
                .into(image)
            blur.visibility = View.VISIBLE
            tvTitle.text = groupService.name
            tvPrice?.also {
                // Example: with costFloating true, cost 500 and currency abbr RUB, the text is the
                // from_ot string, then " 500 RUB". With costFloating false it is "500 RUB".
                it.text = buildString {
                    append(
                        if (groupService.costFloating) {
                            Garnetix.getStr(R.string.from_ot) + " " + groupService.cost
                        } else {
                            groupService.cost.toString()
                        }
                    )
                    append(' ')
                    append(groupService.currency.abbr)
                }
            }
            tagAdapter.setAll(groupService.tags)
            tvDesc.text = groupService.description
            workerAdapter.setAll(groupService.workers)

            // Once the description is laid out, offer "read more" if it was ellipsized
            tvDesc.postDelayed({
                // Reads binding again because the view may be destroyed during the 50 ms delay.
                // Layout is null if the TextView has not been laid out yet, and then nothing
                // changes. A nonzero ellipsis count on the last visible line means maxLines cut
                // the text.
                binding?.tvDesc?.layout?.run {
                    val textInBlock =
                        lineCount > 0 && getEllipsisCount(lineCount - 1) > 0
                    binding?.btnReadMore?.visibility =
                        if (textInBlock) View.VISIBLE else View.GONE
                    binding?.shadow?.visibility =
                        if (textInBlock) View.VISIBLE else View.GONE
                }
            }, 50)
        }
    }

    override fun showProgressBar() {
        messageLoadingErrorBinding?.progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        messageLoadingErrorBinding?.progressBar?.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter outlives the view. A late updateView still stores groupService, but its
        // binding?.run block is skipped while binding is null.
        presenter?.onDetach()
    }

    override fun onDestroyView() {
        // Bindings are cleared before super so the destroyed view hierarchy is not retained. Any
        // later callbacks become no-ops through the null-safe accesses.
        binding = null
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(company: Company?, id: String?) =
            GroupServiceFragment().apply {
                // With a null company, bsID is 0 and the other company-derived entries are null.
                // "message" carries the company warning, which onCreate stores in warning.
                arguments = bundleOf(
                    "bsID" to (company?.id ?: 0),
                    "beauty_shop" to company,
                    "group_service_id" to id,
                    "company_name" to company?.companyName,
                    "message" to company?.warning
                )
            }
    }
}
