/*
 * Shows the dialog list as a paged, pull-to-refresh RecyclerView with sticky headers, with
 * favorites placed before other dialogs. The fragment's dialogs list is the source of truth:
 * paging appends each page to both it and the adapter, while event handlers change it, re-sort it
 * and push the whole list to the adapter. Pages are requested with the seconds value of the last
 * loaded dialog as a cursor, and the isLoading and isLoadingFinished flags guard against duplicate
 * or useless requests. Events from other screens arrive through onActivityResult as request codes
 * with Intent extras, and single dialogs or messages are fetched through OkHttpQuery callbacks.
 */
package ru.garnetix.fragment.chat

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.json.JSONObject
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.adapter.chat.DialogsAdapter
import ru.garnetix.databinding.FragmentListDialogsBinding
import ru.garnetix.databinding.MessageLoadingErrorBinding
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.fragment.wrapper.DialogsWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message
import ru.garnetix.migration.entity.retrofit.request.DialogsRequest
import ru.garnetix.migration.entity.retrofit.response.DialogsResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesBadgeResponse
import ru.garnetix.migration.util.AppConstants
import ru.garnetix.migration.util.BadgesHolder
import ru.garnetix.util.AnalyticsHelper

class DialogsFragment : BaseAppFragment(), View.OnClickListener, ErrorView.ErrorListener {

    private var binding: FragmentListDialogsBinding? = null
    private var messageLoadingErrorBinding: MessageLoadingErrorBinding? = null
    /**
     * Kept so onDestroyView can unregister the exact observer that onViewCreated registered on the
     * adapter.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }
    /**
     * Lazy and held by the fragment, so the adapter outlives each view; a recreated view
     * reattaches this same instance.
     */
    private val dialogsAdapter: DialogsAdapter by lazy { DialogsAdapter(createDialogClick()) }

    /**
     * Set before a scroll-triggered page request and cleared on every outcome (error response,
     * thrown error or success), so further scroll events don't start a second request for the same
     * page.
     */
    private var isLoading = false
    /**
     * Set once a response reports no more pages, which stops scroll paging; only
     * loadDialogsBackground resets it.
     */
    private var isLoadingFinished = false

    /**
     * Not cleared in onDestroyView, so it survives view recreation; loadDialogsBackground and
     * sortDialogs replace it with a new list rather than clearing it.
     */
    private var dialogs: ArrayList<Dialog> = arrayListOf()

    override fun onStart() {
        super.onStart()
        // A return from background drops the current list and reloads the first page.
        if ((context.application as Garnetix).fromBackground()) {
            loadDialogsBackground()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentListDialogsBinding.inflate(inflater, container, false)
        messageLoadingErrorBinding = binding?.messageLoadingError
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRetryButton()
        requireView().findViewById<RelativeLayout>(R.id.dialogs_layout).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvDialogs)
            .addOnScrollListener(loadListener())

        requireView().findViewById<RecyclerView>(R.id.rvDialogs).adapter = dialogsAdapter

        val decoration = StickyRecyclerHeadersDecoration(dialogsAdapter)
        requireView().findViewById<RecyclerView>(R.id.rvDialogs).addItemDecoration(decoration)

        // The observer receives the sticky-header decoration so it can react to adapter changes;
        // it must be registered after the decoration is built.
        headersObserver = HeadersDataObserver(decoration).also { dialogsAdapter.registerAdapterDataObserver(it) }


        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_dialogs).setOnRefreshListener {
            loadDialogsBackground()
        }

        binding?.let {
            it.emptyButton?.setOnClickListener(this)
        }

        // A non-empty list here means the fragment instance survived while its view was rebuilt,
        // so the stored dialogs are pushed to the adapter instead of refetched.
        if (dialogs.isEmpty()) {
            loadDialogs(0)
        } else {
            refreshList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Диалоги", this)
        setHasOptionsMenu(true)
    }

    private fun createDialogClick(): SimpleItemClickListener {
        return SimpleItemClickListener { view, position ->
            val bundle = Bundle()
            // The position is used to index the fragment's list, which relies on the adapter
            // holding dialogs in the same order as dialogs.
            bundle.putInt("dialog_id", dialogs[position].id)
            startChat(bundle)
        }
    }

    private fun startChat(args: Bundle) {
        parent.replaceFragment(ChatWrapper.newInstance(args) )
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.dialogs_title))
    }

    private fun setupRetryButton() {
        messageLoadingErrorBinding?.let {
            // Hides the error view before retrying the first page, the view that the callbacks'
            // onError handlers made visible.
            it.retryButton?.setOnClickListener {
                val errorView = messageLoadingErrorBinding?.errorView
                errorView?.visibility = View.GONE
                loadDialogs(0)
            }
        }
    }

    private fun loadListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Also keeps the last-element lookup below from failing on an empty list.
                if (dialogs.isEmpty()) return
                val manager = recyclerView.layoutManager as LinearLayoutManager?
                val dialog = dialogs[dialogs.size - 1]
                val lastVisibleItem = manager!!.findLastVisibleItemPosition()
                // Prefetch threshold: with 20 dialogs loaded, the next page is requested once item
                // 14 or later is visible, using the last dialog's seconds as the cursor.
                if (lastVisibleItem >= dialogs.size - 6) {

                    if (!isLoading && !isLoadingFinished) {
                        isLoading = true
                        loadDialogs(dialog.seconds)
                    }
                }
            }
        }
    }

    fun requestDialogBadge() {
        viewModel.executeQuery(
            viewModel.repository.apiLoadChatBadge("client"),
            { response: MessagesBadgeResponse ->
                setupBadges(response.data)
                dialogsAdapter.notifyDataSetChanged()
            },
            { _: Throwable -> }
        )
    }

    /**
     * Dialogs missing from the badge map get 0, so stale counts from an earlier response are
     * cleared; the overall count goes to BadgesHolder.
     */
    private fun setupBadges(badgeData: MessagesBadgeResponse.MessagesBadgeData) {
        for (dialog in dialogs) {
            if (badgeData.dialogBadges.containsKey(dialog.id)) {
                val integer = badgeData.dialogBadges.get(dialog.id)
                dialog.badges = integer!!.toInt()
            } else dialog.badges = 0
        }
        BadgesHolder.updateBadgesChat(badgeData.count)
    }

    private fun loadDialogs(seconds: Long) {
        // Zero seconds means the first page, which is the only case that shows the progress bar;
        // scroll pages load without it.
        if (seconds == 0L) showProgressBar()
        viewModel.executeQuery(
            RepositoryImpl.getInstance().apiLoadDialogs(DialogsRequest(seconds, false)),
            { response: DialogsResponse ->
                hideProgressBar()
                if (response.isError) {
                    isLoading = false
                    // The second argument tells onPagingError whether the failure was on the first
                    // page.
                    viewModel.onPagingError(response.error, seconds == 0L)
                } else {
                    // Favorites are flagged and placed before the ordinary dialogs of the same
                    // page; only this page is appended to the adapter, so earlier items are not
                    // rebound.
                    val temp = arrayListOf<Dialog>()
                    for (favorite in response.data.favorites) {
                        favorite.isFavorite = true
                    }
                    temp.addAll(response.data.favorites)
                    temp.addAll(response.data.dialogs)
                    dialogs.addAll(temp)
                    // Checks the whole accumulated list, not just this page, so favorites from an
                    // earlier page keep the flag on.
                    dialogsAdapter.setHasFavorites(dialogs.any { it.isFavorite })
                    if (!response.data.more) isLoadingFinished = true
                    isLoading = false
                    addQuantumToAdapter(temp)

                    // The view may already be gone when the response arrives, so the lookup is
                    // null-safe; this ends the pull-to-refresh spinner started by the swipe.
                    val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.refresh_dialogs)

                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing) {
                            view?.findViewById<SwipeRefreshLayout>(R.id.refresh_dialogs)?.isRefreshing = false
                        }
                    }
                }
            },
            { e: Throwable ->
                isLoading = false
                viewModel.onPagingError(e, seconds == 0L)
            }

        )

    }

    /**
     * Resets paging completely: the finished flag, the fragment list and the adapter are all
     * cleared before the first page is requested again, keeping the list and the adapter in step.
     */
    private fun loadDialogsBackground() {
        isLoadingFinished = false
        dialogs = arrayListOf()
        dialogsAdapter.clear()
        loadDialogs(0)
    }

    /**
     * Rebuilds dialogs as all favorites followed by all others, each group ordered by descending
     * getUpdated(); callers must call refreshList afterwards because only the fragment list
     * changes here.
     */
    private fun sortDialogs() {
        val favorites = ArrayList<Dialog>()
        val others = ArrayList<Dialog>()
        for (dialog in dialogs) {
            if (dialog.isFavorite) favorites.add(dialog)
            else others.add(dialog)
        }
        dialogsAdapter.setHasFavorites(!favorites.isEmpty())
        sortByDateFavorites(favorites)
        sortByDateOther(others)
        dialogs = arrayListOf()
        dialogs.addAll(favorites)
        dialogs.addAll(others)
    }

    private fun sortByDateOther(others: ArrayList<Dialog>) {
        // Sorting ascending and then reversing gives descending order, e.g. updated values 5, 9, 7
        // end up as 9, 7, 5.
        others.sortWith { dialog: Dialog, t1: Dialog? -> dialog.getUpdated().compareTo(t1!!.getUpdated()) }
        others.reverse()
    }

    private fun sortByDateFavorites(favorites: ArrayList<Dialog>) {
        favorites.sortWith { dialog: Dialog, t1: Dialog? -> dialog.getUpdated().compareTo(t1!!.getUpdated()) }
        favorites.reverse()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The checks are independent ifs, not else-ifs, so every handler whose constant equals
        // requestCode runs.
        if (requestCode == DialogsWrapper.MESSAGE_PUSH_CODE) {
            onMessageReceived(data)
        }
        if (requestCode == DialogsWrapper.DIALOG_PUSH_CODE) {
            onDialogsCodeReceived(data)
        }
        if (requestCode == FAV_CODE) {
            changeFavorite(data)
        }
        if (requestCode == UPDATE_LAST_MESSAGE) {
            onUpdateDialogReceived(data)
        }
        if (requestCode == DialogsWrapper.READ_MESSAGE_CODE) {
            onReadMessageReceived(data)
        }
        if (requestCode == ADD_DIALOG) {
            onAddDialogReceived(data)
        }
        if (requestCode == UPDATE_DIALOG) {
            onUpdateDialog(data)
        }
        if (requestCode == REQUEST_BADGES) {
            requestDialogBadge()
        }
        if (requestCode == DialogsWrapper.WRITING) {
            // This branch needs a non-null Intent; the adapter is told which dialog shows the
            // writing state.
            val dialogId = data!!.getIntExtra("dialog_id", 0)
            dialogsAdapter.postWriting(dialogId)
        }
    }

    private fun changeFavorite(data: Intent?) {
        val favorite = data?.getBooleanExtra("favorite", false)
        val dialogID = data?.getIntExtra("dialog_id", 0)
        // With a null Intent dialogID is null and nothing matches, but the list is still re-sorted
        // and refreshed.
        for (dialog in dialogs) {
            val id = dialog.id
            if (dialogID != null && id == dialogID) {
                dialog.isFavorite = favorite == true
            }
        }
        // Re-sorting moves the dialog between the favorite and ordinary groups; refreshList then
        // pushes the whole new order to the adapter.
        sortDialogs()
        refreshList()
    }

    private fun onUpdateDialog(data: Intent?) {
        val dialog = data?.getParcelableExtra<Dialog>("dialog")
        val messages = data?.getParcelableArrayListExtra<Message>("messages") ?: arrayListOf()
        var isFind = false
        // The first message in the extras becomes the dialog's shown message before the dialog
        // replaces or is added to the list.
        dialog?.message = messages[0]
        for (i in 0 until dialogs.size) {
            val existing = dialogs[i]
            if (dialog != null && existing.id == dialog.id) {
                dialogs[i] = dialog
                sortDialogs()
                refreshList()
                isFind = true
                break
            }
        }
        // A dialog that is not yet in the list is appended, then placed by the sort.
        if (!isFind) {
            dialog?.let {
                dialogs.add(it)
            }
            sortDialogs()
            refreshList()
        }
    }

    private fun onAddDialogReceived(data: Intent?) {
        val dialog = data?.getParcelableExtra<Dialog>("dialog")
        dialog?.let {
            dialogs.add(it)
        }
        sortDialogs()
        refreshList()
    }

    private fun onReadMessageReceived(data: Intent?) {
        // Badges are refreshed for every read event, even when no shown message changes below.
        requestDialogBadge()
        val messageIds = data?.getIntegerArrayListExtra("messages_id") ?: arrayListOf()
        val dialogID = data?.getIntExtra("dialog_id", 0)
        data?.getIntExtra("reader", 0)
        for (dialog in dialogs) {
            val id = dialog.id
            if (dialogID != null && id == dialogID) {
                // A matching dialog with no last message ends the whole method, not just this
                // iteration.
                val lastMessage = dialog.message ?: return
                // Only the shown last message counts: it must be the user's own, not yet marked by
                // isMyReaded(), and among the ids that were read; then its readers count is bumped
                // and the list rebound.
                if (lastMessage.isFromMe() && !lastMessage.isMyReaded() && messageIds.contains(lastMessage.id)) {
                    lastMessage.updateReadersCount()
                    dialogsAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onUpdateDialogReceived(data: Intent?) {
        val message = data?.getParcelableExtra<Message>("message")
        val dialog = data?.getParcelableExtra<Dialog>("dialog")
        updateMessage(message, dialog?.id ?: 0)
    }

    private fun updateMessage(message: Message?, dialogID: Int) {
        for (dialog in dialogs) {
            if (dialog.id == dialogID) {
                // The message's added value is divided by 1000 before it is stored as the dialog's
                // updated time, e.g. 1500000 becomes 1500, and the sort then moves the dialog to
                // its new position.
                dialog.setUpdated(message!!.added / 1000)
                dialog.message = message
                sortDialogs()
                refreshList()
                return
            }
        }
        // An unknown dialog id is fetched with CREATE_DIALOG mode, so the callback appends it to
        // the list.
        loadData(dialogID, CREATE_DIALOG)
    }


    private fun onDialogsCodeReceived(data: Intent?) {
        val mode = data?.getIntExtra("mode", 0)
        val chatID = data?.getIntExtra("dialog_id", 0) ?: 0

        // CREATE_DIALOG and CHANGE_DIALOG both fetch the dialog; the mode decides in the callback
        // whether it is appended or replaces the existing entry.
        if (mode != null && mode == CREATE_DIALOG) loadData(chatID, mode)
        if (mode != null && mode == EXIT_DIALOG) {
            // EXIT_DIALOG removes every entry with that id locally, without a request.
            dialogs.removeIf { dialog -> dialog.id==chatID }
            refreshList()
        }
        if (mode != null && mode == CHANGE_DIALOG) loadData(chatID, mode)
    }


    private fun loadData(dialogID: Int, mode: Int) {
        val dialogData = Queries.getDialogData(0, dialogID, 0, false, false, true)
        val callback = chatDataCallback(mode)
        OkHttpQuery(dialogData, callback, view).execute()
    }

    private fun refreshList() {
        // Replaces the adapter contents with the full list, unlike addQuantumToAdapter, which
        // appends one page.
        dialogsAdapter.setAll(dialogs)
        setupLayouts()
    }

    private fun addQuantumToAdapter(temp: ArrayList<Dialog>) {
        dialogsAdapter.addAll(temp)
        setupLayouts()
    }

    /**
     * Shows the empty layout only when dialogs is empty and the dialog list otherwise; the
     * null-safe lookups make it a no-op when there is no view.
     */
    private fun setupLayouts() {
        view?.findViewById<LinearLayout>(R.id.empty_layout)
            ?.visibility = if (dialogs.isEmpty()) View.VISIBLE else View.GONE
        view?.findViewById<RelativeLayout>(R.id.dialogs_layout)
            ?.visibility = if (dialogs.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun chatDataCallback(mode: Int): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // Responses can arrive after the fragment is detached; nothing is changed then.
                if (!isAdded) return
                // The data field is a string holding JSON, parsed a second time to reach the
                // dialog object.
                val jsonString = jsonObject.getString("data")
                val json = JSON(jsonString)
                val dialogInfo = json.getJSONObject("dialog")
                val dialog = Dialog(dialogInfo)
                if (mode == CREATE_DIALOG) {
                    dialogs.add(dialog)
                } else {
                    // For any mode other than CREATE_DIALOG the fetched dialog only replaces an
                    // entry with the same id; if none exists nothing is added.
                    updateDialog(dialog)
                }
                sortDialogs()
                refreshList()
            }

            override fun onError(errorMessage: String, errorCode: Int) {
                showMessage(errorMessage)
                val errorView = messageLoadingErrorBinding?.errorView
                errorView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Replaces only the first entry with a matching id and leaves the order to the caller's
     * sortDialogs.
     */
    private fun updateDialog(dialog: Dialog) {
        for (i in 0 until dialogs.size) {
            val existed = dialogs[i]
            if (existed.id == dialog.id) {
                dialogs[i] = dialog
                break
            }
        }
    }

    /**
     * Throws if the host activity is not a GarnetixActivity.
     */
    override fun getContext(): GarnetixActivity = requireActivity() as GarnetixActivity

    private fun onMessageReceived(data: Intent?) {
        // A null Intent throws IllegalArgumentException here; messages are only fetched while the
        // fragment is visible.
        requireNotNull(data)
        val messageID = data.getIntExtra("message", 0)
        val dialogID = data.getIntExtra("dialog_id", 0)
        if (isVisible) {
            loadSingleMessage(messageID, dialogID)
        }
    }

    private fun loadSingleMessage(messageID: Int, dialogID: Int) {
        val singleMessage = Queries.getSingleMessage(messageID.toLong())
        OkHttpQuery(singleMessage, context, getSingleMessage(dialogID)).execute()
    }

    private fun getSingleMessage(dialogID: Int): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                if (!isAdded) return
                // The player releases itself when playback completes, so the fragment keeps no
                // reference to it.
                val player = MediaPlayer.create(context, R.raw.hangouts_message)
                player.setOnCompletionListener { it.release() }
                player.start()
                val json = JSON(jsonObject.getString("data"))
                val message = Message(json)
                // Badges are re-requested only for messages sent by someone else.
                if (!message.isFromMe()) {
                    requestDialogBadge()
                }
                // updateMessage refreshes the list, or loadData does once the new dialog arrives.
                updateMessage(message, dialogID)
                // Clears the writing state for the dialog once its new message has been applied.
                dialogsAdapter.stopWrite(dialogID)
            }

            override fun onError(errorMessage: String, errorCode: Int) {
                showMessage(errorMessage)
                val errorView =
                    if (messageLoadingErrorBinding != null) messageLoadingErrorBinding!!.errorView
                    else null
                errorView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.empty_button) {
            // The empty-state button opens the dashboard through the activity's navigation code
            // with an empty Bundle.
            context.fromPush(AppConstants.NAVIG_RC_OPEN_DASHBOARD, Bundle())
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so the observer must be unregistered here or it would
        // keep the old decoration referenced and keep receiving adapter changes.
        headersObserver?.let { dialogsAdapter.unregisterAdapterDataObserver(it) }
        headersObserver = null
        binding = null
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }

    /**
     * Called through ErrorView.ErrorListener; it requests the first page again.
     */
    override fun onReloadView() {
        loadDialogs(0)
    }

    /**
     * ADD_DIALOG, FAV_CODE, UPDATE_LAST_MESSAGE, UPDATE_DIALOG and REQUEST_BADGES are compared
     * with requestCode in onActivityResult, while CREATE_DIALOG, EXIT_DIALOG and CHANGE_DIALOG are
     * compared with the mode extra and the loadData mode.
     */
    companion object {
        const val ADD_DIALOG = 31123
        const val CREATE_DIALOG = 45
        const val EXIT_DIALOG = 56
        const val CHANGE_DIALOG = 32
        const val FAV_CODE = 222
        const val UPDATE_LAST_MESSAGE = 333
        const val UPDATE_DIALOG = 2313112
        const val REQUEST_BADGES = 112
    }
}
