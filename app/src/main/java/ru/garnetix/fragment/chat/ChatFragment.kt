/*
 * Shows one chat dialog: it takes the dialog, users and messages from its arguments or fetches
 * them from the server, keeps them in the messages list that ChatAdapter renders, and pages older
 * history in as the user scrolls toward the top. Sending works ahead of the server: a local
 * Message is inserted at once, then a send request follows, or a create-dialog request when
 * dialogId is 0. Results from other screens and pushes arrive through onActivityResult, keyed by
 * request code, and add, remove, mark read or refresh messages and the dialog. The isDeep flag
 * marks navigation to a child screen so onPause keeps state, while the chat toolbar is added to
 * the activity toolbar on resume and removed on pause.
 */
package ru.garnetix.fragment.chat

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import okhttp3.FormBody
import okhttp3.RequestBody

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.chat.ChatAdapter
import ru.garnetix.adapter.chat.MessageGalleryAdapter
import ru.garnetix.databinding.FragmentChatBinding
import ru.garnetix.databinding.MessageLoadingErrorBinding
import ru.garnetix.dialog.DeleteDialog
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.fragment.wrapper.DialogsWrapper
import ru.garnetix.http.FileLoader
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.PhotoClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.compat.RootViewDeferringInsetsCallback
import ru.garnetix.migration.common.compat.TranslateDeferringInsetsAnimationCallback
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.migration.util.CropUtil
import ru.garnetix.migration.util.KeyboardUtil
import ru.garnetix.model.User
import ru.garnetix.preferences.Preferences
import ru.garnetix.service.DownloadService
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.FileUtils
import ru.garnetix.util.PermissionUtils
import ru.garnetix.util.TypingFromManager
import ru.garnetix.util.TypingToManager

/**
 * Also serves as the click listener for the send, attach and message field views and for the
 * toolbar's chat area, favourite star and exit buttons, all routed through onClick by view id.
 */
class ChatFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Kept across view recreation: onViewCreated reads it from the arguments only while it is
     * null, and the server callbacks, push handlers and onPause replace or reset it.
     */
    internal var dialog: Dialog? = null
    private var companyName: String? = null
    private var companyID: Int = 0
    /**
     * Set before a history request and cleared in both its callbacks, so loadListener starts at
     * most one history page at a time.
     */
    private var isLoading: Boolean = false
    /**
     * Set when the first load or a history page returns fewer messages than limit; once set,
     * scrolling up requests no more history until clearState or onPause resets it.
     */
    private var isLoadingFinished: Boolean = false
    private var users: ArrayList<User> = ArrayList()
    /**
     * Read from the "dialog_id" argument in onViewCreated; 0 means no dialog exists yet, so loads
     * are skipped and the first send creates the dialog instead.
     */
    internal var dialogId: Int = 0
    /**
     * Ordered oldest first: index 0 is the oldest loaded message (its id is the paging cursor),
     * and adapter positions are used directly as indexes into this list.
     */
    internal var messages: ArrayList<Message> = ArrayList()
    /**
     * Set true just before replaceFragment opens a child screen and reset in onViewCreated;
     * onPause clears chat state only while it is false.
     */
    private var isDeep: Boolean = false
    private var keyboardUtil: KeyboardUtil? = null
    private var headersObserver: RecyclerView.AdapterDataObserver? = null
    private var customToolbar: View? = null
    /**
     * Position of the last tapped own message; onDeleteCodeReceived uses it after the delete
     * dialog is confirmed, so it must still point to the same message then.
     */
    private var lastClickedPosition: Int = 0
    /**
     * Page size for history requests; starts at 20 and is replaced by the "limit" value of each
     * full dialog load.
     */
    private var limit: Int = 20

    /**
     * Lazily created from this fragment's ViewModelProvider; ProgressDialogLoader uses it to show
     * and hide the upload progress dialog.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    companion object {

        /**
         * Request code passed with the storage permission requests in fileClick and
         * checkStoragePermission.
         */
        const val READ_EXTERNAL_STORAGE: Int = 22
        /**
         * Custom result code given to the exit confirmation dialog; onActivityResult matches it to
         * send the leave-dialog request.
         */
        const val EXIT_DIALOG: Int = 5860

        /**
         * The bundle may carry "dialog_id", "dialog", "title", "bsID", "users" and "messages",
         * which onViewCreated reads.
         */
        fun newInstance(arguments: Bundle?): ChatFragment {
            val chatFragment = ChatFragment()
            chatFragment.arguments = arguments
            return chatFragment
        }
    }

    /**
     * Shows other users typing in this dialog; singleMessagesListener stops a user's indicator
     * when their message arrives.
     */
    private val typingManager: TypingFromManager = TypingFromManager()
    /**
     * Bound to the message input after a full load and told on each send via send().
     */
    private val typingToManager: TypingToManager = TypingToManager()
    private var messageLoadingErrorBinding: MessageLoadingErrorBinding? = null

    /**
     * Files already uploaded through FileLoader and waiting to go with the next message;
     * sendMessage copies them into the new message and then empties this list.
     */
    private val attachments: ArrayList<ServerImage> = ArrayList()
    private val attachmentsAdapter: MessageGalleryAdapter by lazy {
        MessageGalleryAdapter(createPhotoClick())
    }

    /**
     * Tapping a photo in the attachment strip does nothing; its delete button drops that
     * attachment and rebuilds the strip.
     */
    private fun createPhotoClick(): PhotoClickListener {
        return object : PhotoClickListener {
            override fun onPhotoClick(view: View, position: Int) {
            }

            override fun onDeleteClick(position: Int) {
                attachments.removeAt(position)
                setupAttachments()
            }
        }
    }

    /**
     * Lazy, so one adapter lives as long as the fragment and is reattached to each new
     * RecyclerView in setupRecycleView.
     */
    internal val adapter: ChatAdapter by lazy {
        ChatAdapter(createItemClick())
    }

    private fun createItemClick(): OnMessageClick {
        return object : OnMessageClick {
            override fun onMessageClick(view: View, position: Int) {
                messageClick(view, position)
            }

            override fun onFileClick(file: ServerImage) {
                fileClick(file)
            }

            override fun onImageClick(images: ArrayList<ServerImage>, position: Int) {
                imageClick(images, position)
            }
        }
    }

    /**
     * Only messages sent by the current user open the action popup; taps on others only update
     * lastClickedPosition.
     */
    private fun messageClick(
        view: View,
        position: Int,
    ) {
        val selectedMessage = messages[position]
        lastClickedPosition = position
        if (selectedMessage.isFromMe()) {
            showPopup(view, selectedMessage)
        }
    }

    /**
     * Without write permission this only asks for it and returns, so the download starts on a
     * later tap once permission is granted; otherwise DownloadService receives the file as the
     * "file" extra.
     */
    private fun fileClick(file: ServerImage) {
        if (!PermissionUtils.isGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(
                context,
                READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Garnetix.getStr(R.string.permission_rationale_external),
            )
            return
        }
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("file", file)
        context.startService(intent)
    }

    private fun imageClick(
        images: ArrayList<ServerImage>,
        position: Int,
    ) {
        // Set before navigating so onPause keeps the loaded chat for the return trip.
        isDeep = true
        parent.replaceFragment(AlbumFragment.newInstance(position, images))
    }

    override fun onStart() {
        super.onStart()
        // Reloads the dialog when the application object reports that the app came back from the
        // background, so messages missed meanwhile appear.
        if ((context.application as Garnetix).fromBackground()) loadDataBackground()
    }

    override fun onResume() {
        super.onResume()
        // Re-adds the chat toolbar, since onPause removes it from the shared activity toolbar.
        initToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Чат", this)
    }

    private fun showPopup(
        view: View,
        message: Message?,
    ) {
        // Menu item 0 is revealed for a message whose send failed and item 1 for a delivered one;
        // nothing is shown when message is null.
        val popup = PopupMenu(context, view)
        popup.menuInflater.inflate(R.menu.menu_my_message, popup.menu)
        if (message != null && message.isError) {
            popup.menu.getItem(0).isVisible = true
        } else {
            popup.menu.getItem(1).isVisible = true
        }
        if (message != null) {
            popup.setOnMenuItemClickListener(createPopupClick(message))
            popup.show()
        }
    }

    private fun createPopupClick(message: Message): PopupMenu.OnMenuItemClickListener {
        // Dispatches by item id to info, delete or retry; returning false leaves the click
        // unconsumed.
        return PopupMenu.OnMenuItemClickListener {
            if (it.itemId == net.garnetix.romanovna.R.id.message_info) {
                startMessageInfo(message)
            }
            if (it.itemId == net.garnetix.romanovna.R.id.ivCheckbox) {
                delete(message)
            }
            if (it.itemId == R.id.retry_send) {
                // Resends the existing failed Message object through the send request, without
                // inserting a new local copy.
                sendMessage(message)
            }
            false
        }
    }

    private fun startMessageInfo(message: Message) {
        isDeep = true
        parent.replaceFragment(
            MessageInfoFragment.newInstance(
                dialog!!.isClient,
                message,
            ),
        )
    }

    /**
     * A failed message exists only on this device, so it is removed locally; a delivered one needs
     * confirmation, which returns through onActivityResult with DELETE_RESULT.
     */
    private fun delete(message: Message) {
        if (message.isError) {
            removeMessage(message)
        } else {
            val dialog = DeleteDialog()
            dialog.setHeader(Garnetix.getStr(R.string.attention))
            dialog.setMessage(Garnetix.getStr(R.string.sure_delete_message))
            dialog.show(childFragmentManager, "DeleteDialog")
        }
    }

    /**
     * Removes the message locally only after the server confirms the deletion; on error the
     * message stays and the error text is shown.
     */
    private fun createRemoveMessageListener(message: Message): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                removeMessage(message)
            }

            override fun onError(error: String, code: Int) {
                showMessage(error)
            }
        }
    }

    /**
     * Form body for the remove request; reading the token with !! requires a logged-in user.
     */
    private fun createRemoveParams(id: Int): RequestBody {
        val builder = FormBody.Builder()
        val token = Preferences.getInstance().token
        builder.add("token", token!!)
        builder.add("msg", id.toString())
        return builder.build()
    }

    private lateinit var binding: FragmentChatBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The error view and its retry button come from an included layout and are kept in
        // messageLoadingErrorBinding until onDestroyView.
        binding = FragmentChatBinding.inflate(inflater, container, false)
        messageLoadingErrorBinding = binding.messageLoadingError
        typingManager.bindView(binding.typingIndicator, dialogId)
        return binding.root
    }

    /**
     * Picks the chat background drawable from the stored dark-theme preference each time content
     * is set up.
     */
    private fun createBackground(): Drawable? {
        val darkTheme = Preferences.getInstance().isDarkTheme
        return if (darkTheme) {
            Garnetix.getDrwbl(R.drawable.background_chat_dark)
        } else Garnetix.getDrwbl(R.drawable.background_chat_light)
    }

    private fun initToolbar() {
        // The chat toolbar is inflated into the activity's toolbar rather than this fragment's
        // view, so the id lookup prevents adding it twice; nothing happens until a dialog is
        // known.
        if (context.toolbar.findViewById<View?>(R.id.chat_toolbar) == null && dialog != null) {
            customToolbar = LayoutInflater.from(context)
                .inflate(R.layout.toolbar_chat, context.toolbar)
            customToolbar?.findViewById<View?>(R.id.chat_toolbar)?.setOnClickListener(this)
            setupToolbar()
        }
    }

    private fun setupToolbar() {
        setupDialogIcon()
        setupToolbarTitle()
    }

    /**
     * With no icon, the short-name badge is shown over a colour derived from the dialog id (0 when
     * there is no dialog): client dialogs show the icon image with empty text, others show
     * getShortName. The dialog_icon view is then always loaded with dialog?.icon through Glide,
     * cropped to a circle.
     */
    internal fun setupDialogIcon() {
        val shortName = customToolbar?.findViewById<TextView?>(R.id.short_name)
        val iconImage = customToolbar?.findViewById<ImageView>(net.garnetix.romanovna.R.id.chat_icon)
        if (dialog?.icon == null) {
            shortName?.visibility = View.VISIBLE
            if (dialog?.isClient != null && dialog!!.isClient) {
                iconImage?.visibility = View.VISIBLE
                shortName?.text = ""
            } else {
                iconImage?.visibility = View.GONE
                shortName?.text = dialog?.getShortName()
            }
            shortName?.background = ColorUtils.createFixedBackground(dialog?.id ?: 0)
        } else {
            shortName?.visibility = View.INVISIBLE
        }

        val iconDialog = customToolbar?.findViewById<ImageView>(net.garnetix.romanovna.R.id.dialog_icon)
        iconDialog?.let {
            Glide.with(it)
                .asDrawable().apply(RequestOptions.circleCropTransform())
                .load(dialog?.icon)
                .into(it)
        }
    }

    /**
     * Client dialogs get an online or offline subtitle; other dialogs show the member count from
     * userCount.
     */
    internal fun setupToolbarTitle() {
        val title = customToolbar?.findViewById<TextView?>(R.id.title_action)
        val subTitle = customToolbar?.findViewById<TextView?>(R.id.count_members)
        title?.text = dialog?.dialogName
        if (dialog?.isClient != null && dialog!!.isClient) {
            if (subTitle != null) subTitle.text = Garnetix.getStr(
                if (dialog?.isOnline() != null && dialog!!.isOnline()) R.string.online_status
                else R.string.offline_status,
            )
        } else {
            subTitle?.text =
                Garnetix.getStr(R.string.chat_count_members, dialog?.userCount.toString())
        }

        val star = customToolbar?.findViewById<ImageView?>(R.id.add_favourite)
        val exit = customToolbar?.findViewById<ImageView?>(R.id.exit_dialog)

        // The exit button appears only for a client dialog that already exists on the server, that
        // is, with a nonzero dialogId.
        exit?.visibility =
            if (dialog?.isClient != null && dialog!!.isClient && dialogId != 0) View.VISIBLE
            else View.GONE

        exit?.setOnClickListener(this)
        star?.setOnClickListener(this)

        star?.setImageResource(
            if (dialog?.isFavorite != null && dialog!!.isFavorite)
                R.drawable.ic_action_favorites_checked
            else R.drawable.ic_action_favorites_unchecked,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Up to API 30, KeyboardUtil adjusts the message bar; any earlier instance is disabled
        // first so its listener does not remain active alongside the new one.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            keyboardUtil?.disable()
            keyboardUtil = KeyboardUtil(context, requireView().findViewById(R.id.rlMessage))
            keyboardUtil?.enable()
        } else {
            // On newer APIs the root defers IME insets during the keyboard animation, while the
            // message bar and the list translate with it; the root callback is also the insets
            // listener so the deferred insets are applied when the animation ends.
            val callback = RootViewDeferringInsetsCallback(
                persistentInsetTypes = 0,
                deferredInsetTypes = WindowInsetsCompat.Type.ime()
            )
            ViewCompat.setWindowInsetsAnimationCallback(
                /* view = */ binding.rlMessage,
                /* callback = */ TranslateDeferringInsetsAnimationCallback(
                    view = binding.rlMessage,
                    persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                    deferredInsetTypes = WindowInsetsCompat.Type.ime(),
                    dispatchMode = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE
                )
            )
            ViewCompat.setWindowInsetsAnimationCallback(
                /* view = */ binding.rvMessageList,
                /* callback = */ TranslateDeferringInsetsAnimationCallback(
                    view = binding.rvMessageList,
                    persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                    deferredInsetTypes = WindowInsetsCompat.Type.ime()
                )
            )
            ViewCompat.setWindowInsetsAnimationCallback(binding.root, callback)
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, callback)
        }
        isDeep = false
        // Arguments are read after the insets setup; when there is no "dialog_id", the Kotlin
        // elvis gives 0, which marks a chat without a server dialog.
        dialogId = arguments?.getInt("dialog_id") ?: 0

        if (dialog == null) dialog = arguments?.getParcelable("dialog")

        companyName = arguments?.getString("title")
        companyID = arguments?.getInt("bsID") ?: 0
        // parseUsers and parseMessages keep the current lists when the arguments do not supply new
        // ones, so data loaded earlier survives a view recreation.
        users = parseUsers()
        messages = parseMessages()
        setupRecycleView()
        setupAttachments()
        setupRetryButton()
        requireView().findViewById<ImageView>(R.id.attach_button).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.message_text).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.sendButton).setOnClickListener(this)
        // Fetches from the server only when nothing is cached and the dialog exists; a new chat or
        // a preloaded one is shown directly.
        if (messages.isEmpty() && dialogId != 0) {
            loadData()
        } else setupContent()
    }

    /**
     * Reassigns the adapter on each call so the strip works after view recreation; the strip is
     * hidden when there are no attachments.
     */
    private fun setupAttachments() {
        requireView().findViewById<RecyclerView>(R.id.rvAttachments).adapter = attachmentsAdapter
        requireView().findViewById<RecyclerView>(R.id.rvAttachments).visibility =
            if (attachments.isEmpty()) View.GONE
            else View.VISIBLE
        attachmentsAdapter.setImages(attachments)
    }

    /**
     * Argument messages are reversed into the oldest-first order used by messages; an existing
     * non-empty list is returned untouched, so it is not reversed twice.
     */
    private fun parseMessages(): ArrayList<Message> {
        if (messages.isNotEmpty()) return messages
        var messages =
            arguments?.getParcelableArrayList<Message>("messages")
        if (messages == null) messages = ArrayList()
        messages.reverse()
        return messages
    }

    private fun parseUsers(): ArrayList<User> {
        return arguments?.getParcelableArrayList("users") ?: this.users
    }

    /**
     * Retry hides the error view and repeats the full load; the error view reappears from
     * chatDataCallback if it fails again.
     */
    private fun setupRetryButton() {
        messageLoadingErrorBinding?.retryButton?.setOnClickListener {
            messageLoadingErrorBinding?.errorView?.visibility = View.GONE
            loadData()
        }
    }

    /**
     * Makes the chat layout visible, applies the themed background and hands the current messages
     * and users to the adapter.
     */
    private fun setupContent() {
        initToolbar()
        val lyChat = requireView().findViewById<RelativeLayout>(R.id.chat_layout)
        lyChat.visibility = View.VISIBLE
        view?.background = createBackground()
        setupAdapterParams()
    }

    private fun setupAdapterParams() {
        adapter.setAll(messages)
        adapter.setUsers(users)
    }

    /**
     * loadData and loadDataBackground request the same URL and body; they differ only in whether
     * OkHttpQuery is given the fragment's view or the activity context.
     */
    private fun loadData() {
        if (dialogId == 0) return
        val url = Queries.getDialogData(companyID, dialogId, 0, true, true, false)
        OkHttpQuery(
            url, chatDataCallback(), chatDataParams(true), view,
        ).execute()
    }

    private fun loadDataBackground() {
        if (dialogId == 0) return
        val url = Queries.getDialogData(companyID, dialogId, 0, true, true, false)
        OkHttpQuery(url, context, chatDataCallback(), chatDataParams(true)).execute()
    }

    private fun loadHistory() {
        // Uses the oldest message id as the cursor; callers must ensure messages is not empty,
        // which loadListener checks.
        val url = Queries.getPastMessages(dialogId, messages[0].id)
        OkHttpQuery(
            url, context, createPastMessagesListener(), pastParams(),
        ).execute()
    }

    private fun createPastMessagesListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(json: JSONObject) {
                // isLoading is cleared before the isLoadingFinished check so a reply that arrives
                // after paging ended still frees the flag.
                val data = json.getJSONArray("data")
                val messages = ru.garnetix.http.json.JSONArray(data)
                isLoading = false
                if (isLoadingFinished) return
                val list = ArrayList<Message>()
                for (i in 0 until messages.size()) {
                    list.add(Message(messages.getJSONObject(i)))
                }
                // The adapter receives the page in the received order; it is reversed only
                // afterwards and then put at the head of messages, keeping that list oldest first.
                adapter.addTop(list)
                list.reverse()
                this@ChatFragment.messages.addAll(0, list)
                // A short page ends paging: with limit 20, a reply of 12 messages sets
                // isLoadingFinished, while 20 leaves it open.
                if (list.size < limit) isLoadingFinished = true
            }

            override fun onError(error: String, code: Int) {
                isLoading = false
                showMessage(error)
            }
        }
    }

    private fun chatDataCallback(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // Clearing first makes each full load replace the list rather than append to it.
                clearState()
                val data = jsonObject.getString("data")
                val json = JSON(data)
                val messages = json.getJSONObject("messages")
                val company = json.getJSONObject("dialog").getJSONObject("company")
                // Company id and name are taken from the dialog's company object when present and
                // later passed to the settings screen and the exit and create requests.
                if (company != null) {
                    companyID = company.getInt("id")
                    companyName = company.getString("name")
                }
                var i = 0
                val count = messages.getInt("total")
                limit = messages.getInt("limit")
                // When the server's page size exceeds the total, all messages arrived at once:
                // limit 20 with total 15 ends paging straight away.
                if (limit > count) isLoadingFinished = true
                val array = messages.getArray("list")
                while (i < array.size()) {
                    this@ChatFragment.messages.add(Message(array.getJSONObject(i)))
                    ++i
                }
                dialog = Dialog(json.getJSONObject("dialog"))
                // Messages are appended in server order and then reversed into the oldest-first
                // order the rest of the fragment relies on.
                this@ChatFragment.messages.reverse()
                setupAdapter(json)
                typingToManager.bindView(binding.messageText, dialogId)
                // Waits briefly so the list has laid out before readMessages reads the visible
                // positions.
                readWithDelay()
            }

            override fun onError(error: String, code: Int) {
                // Shows the error view whose retry button repeats loadData.
                messageLoadingErrorBinding?.errorView?.visibility = View.VISIBLE
                showMessage(error)
            }
        }
    }

    /**
     * When the fragment is visible, setupContent also pushes data to the adapter, so the adapter
     * receives messages and users twice in that case.
     */
    internal fun setupAdapter(json: JSON) {
        users = readUsers(json)
        if (isVisible) setupContent()
        setupAdapterParams()
    }

    /**
     * Resets the list, the adapter and both paging flags together so a fresh load starts from an
     * empty, pageable state.
     */
    internal fun clearState() {
        messages.clear()
        adapter.clear()
        isLoading = false
        isLoadingFinished = false
    }

    /**
     * Users arrive as a JSON object keyed by id; one User is built per key in the order keys()
     * yields them.
     */
    private fun readUsers(data: JSON): ArrayList<User> {
        val users = ArrayList<User>()
        val list = data.getJSONObject("users").getJSONObject("list")
        val keys = list.keys()
        for (key in keys) {
            val json = list.getJSONObject(key)
            users.add(User(json))
        }
        return users
    }

    /**
     * The messages flag adds "messages=true", so updateDialogBackground can refresh dialog and
     * users without messages.
     */
    private fun chatDataParams(messages: Boolean): RequestBody {
        val builder = FormBody.Builder()
        val token = Preferences.getInstance().token
        builder.add("token", token!!)
        builder.add("dialog", dialogId.toString())
        if (messages) builder.add("messages", true.toString())
        builder.add("users", true.toString())
        return builder.build()
    }

    /**
     * Paging body: "last" is the oldest loaded message id and "limit" the current page size.
     */
    private fun pastParams(): RequestBody {
        val builder = FormBody.Builder()
        val token = Preferences.getInstance().token
        builder.add("token", token!!)
        builder.add("dialog", dialogId.toString())
        builder.add("last", messages[0].id.toString())
        builder.add("limit", limit.toString())
        return builder.build()
    }

    private fun setupRecycleView() {
        // Item animations are turned off for the message list.
        requireView().findViewById<RecyclerView>(R.id.rvMessageList).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rvMessageList)
            .addOnScrollListener(messageScrollListener())
        requireView().findViewById<RecyclerView>(R.id.rvMessageList).addOnScrollListener(loadListener())
        requireView().findViewById<RecyclerView>(R.id.rvMessageList).adapter = adapter
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        requireView().findViewById<RecyclerView>(R.id.rvMessageList).addItemDecoration(decoration)
        // The adapter outlives each view, so the observer from a previous view is unregistered
        // before a new one is registered; otherwise observers for old decorations would keep
        // accumulating.
        headersObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        headersObserver = HeadersDataObserver(decoration).also { adapter.registerAdapterDataObserver(it) }
    }

    private fun loadListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            /**
             * Requests history whenever scrolling changes state with one of the first six
             * positions visible, no request is in flight and paging has not ended, for example
             * when the first visible position is 3.
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (messages.isEmpty()) return
                val manager = requireView().findViewById<RecyclerView>(R.id.rvMessageList).layoutManager as LinearLayoutManager
                val first = manager.findFirstVisibleItemPosition()
                if (first < 6 && !isLoading && !isLoadingFinished) {
                    isLoading = true
                    loadHistory()
                }
            }
        }
    }

    private fun messageScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Every scroll state change also hides the keyboard.
                readMessages(newState)
                Garnetix.hideKeyboard(context)
            }
        }
    }

    /**
     * Works only once scrolling is idle and the positions are valid; positions beyond
     * messages.size are skipped, because adapter positions are used as indexes into messages.
     */
    private fun readMessages(newState: Int) {
        val manager = requireView().findViewById<RecyclerView>(R.id.rvMessageList).layoutManager as LinearLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION && newState == RecyclerView.SCROLL_STATE_IDLE) {
            val readMessages = ArrayList<Message>()
            if (messages.isEmpty()) return
            for (i in first..last) {
                if (i < messages.size) {
                    val message = messages[i]
                    // Only unseen messages from other users that are not system messages are
                    // marked: makeSeen updates them locally first, then all of them go in one read
                    // request.
                    if (!message.isSeen &&
                        !message.isFromMe() &&
                        !message.isSystem
                    ) {
                        message.makeSeen()
                        readMessages.add(message)
                    }
                }
            }
            if (readMessages.isNotEmpty()) sendReadMessage(readMessages)
        }
    }

    private fun readWithDelay() {
        view?.postDelayed({
            readMessages(RecyclerView.SCROLL_STATE_IDLE)
        }, 50)
    }

    /**
     * SendReadMessageListener gets the same list and this fragment, so it can act on these
     * messages once the server answers.
     */
    private fun sendReadMessage(readMessages: ArrayList<Message>) {
        OkHttpQuery(
            Queries.readMessages(),
            context,
            SendReadMessageListener(readMessages, this@ChatFragment),
            createMessageReadParams(readMessages),
        ).execute()
    }

    private fun createMessageReadParams(readMessages: ArrayList<Message>): RequestBody {
        val builder = FormBody.Builder()
        val token = Preferences.getInstance().token
        builder.add("token", token!!)
        builder.add("dialog", dialog?.id.toString())
        // Each id is sent as a repeated "msg[]" field, one per message.
        for (i in 0 until readMessages.size) builder.add("msg[]", readMessages[i].id.toString())
        return builder.build()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        result: Intent?,
    ) {
        // All result codes are ignored while no dialog is loaded.
        if (dialog == null) return
        when (requestCode) {
            DialogsWrapper.READ_MESSAGE_CODE -> onReadMessageReceived(result)
            DeleteDialog.DELETE_RESULT -> onDeleteCodeReceived()
            DialogsFragment.FAV_CODE -> setupFavoritesIcon(result)
            DialogsWrapper.DIALOG_PUSH_CODE -> onUpdateDialogReceived(result)
            DialogsWrapper.MESSAGE_PUSH_CODE -> {
                val messageID = result!!.getIntExtra("message", 0)
                val dialogID = result.getIntExtra("dialog_id", 0)
                // A push message is loaded only when it has an id, is not already in the adapter
                // and belongs to this dialog, which keeps a message from showing twice.
                if (messageID != 0 && !adapter.containsMessage(messageID) && dialogID == dialogId) loadSingleMessage(
                    messageID,
                )
            }
            // Reached after the user confirms the exit dialog opened by exitDialogClick.
            ChatFragment.EXIT_DIALOG -> {
                OkHttpQuery(
                    Queries.exitDialog(companyID, dialogId),
                    context,
                    createExitListener(),
                    createExitParams(),
                    Garnetix.getStr(R.string.exit_from_dialog),
                ).execute()
            }
            DialogsFragment.UPDATE_DIALOG -> onUpdateDialog(result)
            DialogsWrapper.MESSAGE_REMOVE_CODE -> onRemoveMessageReceived(result)
        }
        // Typing notices for this dialog show the matching user in the typing indicator;
        // findUserById gives null when the user is not in the loaded list.
        if (requestCode == DialogsWrapper.WRITING && dialogId == result!!.getIntExtra(
                "dialog_id",
                0,
            ) ) {
            val user = findUserById(result.getIntExtra("user", 0))
            typingManager.addTypingUser(user)
        }

        // An image picked through CropUtil is uploaded only when the picker returned RESULT_OK.
        if (requestCode == CropUtil.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            onOnPickCodeReceived(result)
        }
    }

    /**
     * Resolves the picked URI to a file path and uploads it to Api.file, with ProgressDialogLoader
     * showing a dialog while the upload runs.
     */
    private fun onOnPickCodeReceived(result: Intent?) {
        val uri = result!!.data
        val path = FileUtils.getPath(context, uri)
        val loader = FileLoader(path, serverImageListener())
        loader.setLoadingWrapper(ProgressDialogLoader())
        loader.upload(Api.file)
    }

    private fun serverImageListener(): FileLoader.FilesLoadingListener {
        return FileLoader.FilesLoadingListener { images ->
            if (images != null) {
                attachments.addAll(images)
                setupAttachments()
            }
        }
    }

    /**
     * Updates the stored favourite flag even when hidden, but the star icon only while the
     * fragment is visible; a missing extra counts as false.
     */
    private fun setupFavoritesIcon(result: Intent?) {
        val isFavorite = result?.getBooleanExtra("favorite", false) ?: false
        dialog?.let { it.isFavorite = isFavorite }
        if (isVisible) {
            val favoriteButton = customToolbar?.findViewById<ImageView>(R.id.add_favourite)
            favoriteButton?.setImageResource(
                if (isFavorite) R.drawable.ic_action_favorites_checked
                else R.drawable.ic_action_favorites_unchecked,
            )
        }
    }

    private fun createExitParams(): RequestBody {
        val builder = FormBody.Builder()
        builder.add("dialog", dialog?.id.toString())
        builder.add("token", Preferences.getInstance().token!!)
        return builder.build()
    }

    /**
     * Linear search over the loaded users; returns null when no user has that id.
     */
    private fun findUserById(userId: Int): User? {
        for (user in users) if (user.id == userId) return user
        return null
    }

    private fun createExitListener(): HttpResponseListener {
        return object : HttpResponseListener {
            /**
             * Tells DialogsFragment through its onActivityResult, with mode EXIT_DIALOG, that this
             * dialog was left, then leaves the screen with onBackPressed.
             */
            override fun onAnswerReceived(jsonObject: JSONObject) {
                val result = Intent()
                result.putExtra("mode", DialogsFragment.EXIT_DIALOG)
                result.putExtra("dialog_id", dialogId)
                context.findFragmentByClass(DialogsFragment::class.java)
                    ?.onActivityResult(DialogsWrapper.DIALOG_PUSH_CODE, Activity.RESULT_OK, result)
                context.onBackPressed()
            }

            override fun onError(error: String, code: Int) {
                showMessage(error)
            }
        }
    }

    /**
     * Appends the sent users to users as they are, replaces dialog with the sent one and inserts
     * the first sent message, if any, in time order.
     */
    private fun onUpdateDialog(data: Intent?) {
        val newMessages = data?.getParcelableArrayListExtra<Message>("messages")
        val newUsers = data?.getParcelableArrayListExtra("users") ?: ArrayList<User>()
        users.addAll(newUsers)
        dialog = data?.getParcelableExtra("dialog")
        if (newMessages != null) newMessages[0]?.let { insertMessage(it) }
    }

    /**
     * Reads the target from lastClickedPosition, set when the popup was opened, so it depends on
     * the list not having shifted since then.
     */
    private fun onDeleteCodeReceived() {
        val removeMessage = messages[lastClickedPosition]
        OkHttpQuery(
            Queries.removeMessage(removeMessage.id.toLong()),
            context,
            createRemoveMessageListener(removeMessage),
            createRemoveParams(messages[lastClickedPosition].id),
        ).execute()
    }

    /**
     * A push for this dialog with a message id fetches that message and refreshes the dialog and
     * users in the background.
     */
    private fun onUpdateDialogReceived(result: Intent?) {
        val mode = result?.getIntExtra("mode", 0)
        val dialogId = result?.getIntExtra("dialog_id", 0)
        val messageId = result?.getIntExtra("message", 0) ?: 0
        if (dialogId != null && dialogId == this.dialogId && messageId != 0) {
            loadSingleMessage(messageId)
            updateDialogBackground()
        }
    }

    private fun updateDialogBackground() {
        val url = Queries.getDialogData(companyID, dialogId, 0, true, false, false)
        OkHttpQuery(url, context, updateDialogListener(), chatDataParams(messages = false)).execute()
    }

    private fun updateDialogListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                val data = jsonObject.getString("data")
                val json = JSON(data)
                // A successful refresh replaces the dialog and users and redraws the toolbar while
                // visible; onError does nothing, so a failed refresh leaves both as they were.
                dialog = Dialog(json.getJSONObject("dialog"))
                users = readUsers(json)
                adapter.setUsers(users)
                if (isVisible) setupToolbar()
            }

            override fun onError(error: String, code: Int) {}
        }
    }

    /**
     * Removes the first message with the pushed id in this dialog; returning right after
     * removeMessage also stops iteration over the list that was just changed.
     */
    private fun onRemoveMessageReceived(data: Intent?) {
        val messageId = data?.getIntExtra("message", 0)
        val dialogId = data?.getIntExtra("dialog_id", 0)
        if (dialogId != this.dialogId) return
        if (messages.isEmpty()) return
        for (message in messages) {
            if (messageId != null && message.id == messageId) {
                removeMessage(message)
                return
            }
        }
    }

    /**
     * Removes from both the list and the adapter so positions in the two stay aligned, then
     * redraws the whole list.
     */
    private fun removeMessage(message: Message) {
        messages.remove(message)
        adapter.remove(message)
        adapter.notifyDataSetChanged()
    }

    /**
     * For this dialog, each message whose id is in "messages_id" updates its readers count; the
     * adapter is redrawn in every case.
     */
    private fun onReadMessageReceived(data: Intent?) {
        val ids = data?.getIntegerArrayListExtra("messages_id") ?: ArrayList()
        val dialogId = data?.getIntExtra("dialog_id", 0)
        val reader = data?.getIntExtra("reader", 0)
        if (dialogId != null && dialogId == this.dialogId) messages.filter { ids.contains(it.id) }
            .forEach { it.updateReadersCount() }
        adapter.notifyDataSetChanged()
    }

    private fun loadSingleMessage(messageID: Int) {
        OkHttpQuery(
            Queries.getSingleMessage(messageID.toLong()),
            context,
            singleMessagesListener(),
            createSingleMessageParams(messageID),
        ).execute()
    }

    private fun createSingleMessageParams(messageID: Int): RequestBody {
        val builder = FormBody.Builder()
        builder.add("token", Preferences.getInstance().token!!)
        builder.add("msg", messageID.toString())
        return builder.build()
    }

    private fun singleMessagesListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // Skips the reply when the fragment is no longer attached, since the sound and the
                // view lookup in insertMessage need it.
                if (!isAdded) return
                // Each MediaPlayer releases itself when playback completes.
                MediaPlayer.create(context, R.raw.hangouts_message).apply { setOnCompletionListener { it.release() } }.start()
                val data = jsonObject.getString("data")
                val jsonData = JSON(data)
                val msg = Message(jsonData)
                val user = findUserById(msg.userId)
                // The author stops typing in the indicator once their message arrives.
                typingManager.stop(user)
                insertMessage(msg)
            }

            override fun onError(error: String, code: Int) {
                showMessage(error)
            }
        }
    }

    // Inserts the message before the first later one, or appends it
    private fun insertMessage(msg: Message) {
        // Compares the added values, and the loop runs to messages.size inclusive so the last pass
        // appends; with added values 10, 20, 30, a message at 25 goes to index 2 and one at 40 is
        // appended, and a tie goes after existing equal values.
        for (i in 0..messages.size) {
            if (i == messages.size) {
                messages.add(msg)
                adapter.add(msg)
                break
            }
            if (messages[i].added > msg.added) {
                messages.add(i, msg)
                adapter.add(i, msg)
                break
            }
        }
        // Scrolls to the last item, shows the new message to DialogsFragment as its last message,
        // then marks newly visible messages as read.
        val manager = requireView().findViewById<RecyclerView>(R.id.rvMessageList).layoutManager as LinearLayoutManager
        manager.scrollToPosition(adapter.itemCount - 1)
        sendMessagesToFragment(msg)
        readWithDelay()
    }

    private fun sendMessagesToFragment(msg: Message) {
        // Not sent while the dialog does not exist on the server yet.
        if (dialogId == 0) return
        val resultIntent = Intent()
        resultIntent.putExtra("message", msg)
        resultIntent.putExtra("dialog", dialog)
        context.findFragmentByClass(DialogsFragment::class.java)?.onActivityResult(DialogsFragment.UPDATE_LAST_MESSAGE, Activity.RESULT_OK, resultIntent)
    }

    /**
     * Each view id matches at most one branch, so one tap starts one action.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.sendButton) sendMessageClick()
        if (view.id == R.id.add_favourite) changeFavoriteClick()
        if (view.id == R.id.chat_toolbar) chatDataClick()
        if (view.id == R.id.exit_dialog) exitDialogClick()
        if (view.id == R.id.attach_button) checkPermissionGallery()
    }

    private fun checkPermissionGallery() {
        if (checkStoragePermission()) CropUtil.startImageChooser(context)
    }

    /**
     * Asks for read permission and returns false when it is missing; the chooser opens on a later
     * tap once permission is granted.
     */
    private fun checkStoragePermission(): Boolean {
        if (!PermissionUtils.isGranted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(
                context,
                READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                Garnetix.getStr(R.string.permission_rationale_external),
            )
            return false
        }
        return true
    }

    /**
     * Reuses DeleteDialog with EXIT_DIALOG as its result code, so confirmation arrives in
     * onActivityResult's exit branch.
     */
    private fun exitDialogClick() {
        val dialog = DeleteDialog()
        dialog.setCustomCode(EXIT_DIALOG)
        dialog.setHeader(Garnetix.getStr(R.string.attention))
        dialog.setMessage(Garnetix.getStr(R.string.sure_exit_dialog))
        dialog.show(childFragmentManager, "DeleteDialog")
    }

    private fun sendMessageClick() {
        val msg = requireView().findViewById<EditText>(R.id.message_text).text
        // Sends when there is text or at least one attachment, so a message with only files is
        // allowed.
        if (msg.isNotEmpty() || attachments.isNotEmpty()) {
            sendMessage(requireView().findViewById<EditText>(R.id.message_text).text.toString())
            requireView().findViewById<EditText>(R.id.message_text).text.clear()
            typingToManager.send()
        }
    }

    private fun chatDataClick() {
        // A loaded dialog with id 0 opens no settings; a null dialog is still passed to
        // DialogSettingsFragment.
        if (dialog != null && dialog!!.id == 0) return
        isDeep = true
        parent.replaceFragment(
            DialogSettingsFragment.newInstance(
                dialog,
                users,
                companyName,
                companyID,
            ),
        )
    }

    private fun changeFavoriteClick() {
        changeFavoriteClick(dialog)
    }

    private fun changeFavoriteClick(dialog: Dialog?) {
        OkHttpQuery(
            Queries.addFavourite(),
            context,
            favoriteStatusListener(dialog),
            createFavoritesParams(dialog),
        ).execute()
    }

    private fun createFavoritesParams(dialog: Dialog?): RequestBody {
        val builder = FormBody.Builder()
        builder.add("token", Preferences.getInstance().token!!)
        builder.add("dialog", dialog?.id.toString())
        // Requests the opposite of the current state: "0" removes a favourite dialog, "1" marks
        // one that is not, or one that is null.
        builder.add("value", if (dialog != null && dialog.isFavorite) "0" else "1")
        return builder.build()
    }

    private fun favoriteStatusListener(dialog: Dialog?): HttpResponseListener {
        // FavoriteStatusListener receives the dialog as it was when the request started, together
        // with this fragment.
        return FavoriteStatusListener(dialog, this)
    }

    private fun sendMessage(text: String) {
        // The message is inserted locally with a random id before any reply arrives; copying
        // attachments into a new ArrayList keeps the message's files when the shared list is
        // cleared below.
        MediaPlayer.create(context, R.raw.facebook_pop).apply { setOnCompletionListener { it.release() } }.start()
        val message = Message(ColorUtils.createRandomID(), text)
        message.files = ArrayList(attachments)
        // Without a server dialog the first message creates one; ChatFragmentDialogListener
        // handles the reply with this message and fragment.
        if (dialogId == 0) createDialog(message) else sendMessage(message)
        insertMessage(message)
        attachments.clear()
        setupAttachments()
    }

    private fun createDialog(message: Message) {
        OkHttpQuery(
            Queries.createDialog(),
            context,
            createDialogListener(message),
            createDialogParams(message, companyID),
        ).execute()
    }

    private fun createDialogListener(message: Message): HttpResponseListener {
        return ChatFragmentDialogListener(message, this)
    }

    /**
     * Passes a newly created dialog to DialogsFragment with ADD_DIALOG so the dialog list can show
     * it.
     */
    internal fun sendDialogsToFragment(createdDialog: Dialog?) {
        val resultIntent = Intent()
        resultIntent.putExtra("dialog", createdDialog)
        context.findFragmentByClass(DialogsFragment::class.java)?.onActivityResult(DialogsFragment.ADD_DIALOG, Activity.RESULT_OK, resultIntent)
    }

    private fun createDialogParams(
        message: Message,
        companyId: Int,
    ): RequestBody {
        val builder = FormBody.Builder()
        builder.add("project", "beauty")
        builder.add("token", Preferences.getInstance().token!!)
        builder.add("lang", Preferences.getInstance().appLocale.language)
        // Empty text is left out, so a message with files only sends just the "files[]" ids.
        if (message.text != null && message.text!!.isNotEmpty()) {
            builder.add("text", message.text ?: "")
        }
        builder.add("access", "user")
        builder.add("company", companyId.toString())
        builder.add("concept", "support")
        for (image in message.files) {
            builder.add("files[]", image.id.toString())
        }
        // For a non-client dialog every loaded user is listed as a "users[id]" field.
        if (dialog != null && !dialog!!.isClient) {
            for (user in users) builder.add("users[" + user.id + "]", "user")
        }
        return builder.build()
    }

    private fun sendMessage(myMessage: Message) {
        OkHttpQuery(
            Queries.sendMessage(),
            context,
            sendMessageCallback(myMessage),
            createSendMessageParams(myMessage),
        ).execute()
    }

    /**
     * Same text and file rules as createDialogParams, but tied to the existing dialog id.
     */
    private fun createSendMessageParams(message: Message): RequestBody {
        val builder = FormBody.Builder()
        builder.add("token", Preferences.getInstance().token!!)
        builder.add("dialog", dialog?.id.toString())
        if (message.text != null && message.text!!.isNotEmpty()) builder.add(
            "text",
            message.text ?: "",
        )
        for (image in message.files) builder.add("files[]", image.id.toString())
        return builder.build()
    }

    private fun sendMessageCallback(myMessage: Message): HttpResponseListener {
        return SendMessageCallback(myMessage, this)
    }

    override fun onPause() {
        super.onPause()
        // When leaving for good, that is with no child screen opened and the fragment not visible,
        // the loaded chat is dropped so a later dialog starts fresh; the toolbar is removed on
        // every pause.
        if (!isDeep && !isVisible) {
            messages.clear()
            adapter.clear()
            dialogId = 0
            users.clear()
            dialog = null
            isLoading = false
            isLoadingFinished = false
        }
        removeCustomToolbar()
        Garnetix.hideKeyboard(context)
    }

    /**
     * The chat toolbar lives in the activity's toolbar, so it has to be taken out explicitly or it
     * would stay on other screens.
     */
    private fun removeCustomToolbar() {
        if (context.toolbar.findViewById<View?>(R.id.chat_toolbar) != null) {
            context
                .toolbar
                .removeView(context.toolbar.findViewById(R.id.chat_toolbar))
        }
    }

    override fun onDestroyView() {
        // Drops the error view binding along with the view, which retry and error callbacks access
        // only through safe calls.
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disables the keyboard helper that was enabled in onViewCreated on older APIs.
        keyboardUtil?.disable()
    }

    /**
     * Callbacks ChatAdapter calls for taps on a message, a file attachment or an image in a
     * message.
     */
    interface OnMessageClick {
        fun onMessageClick(
            view: View,
            position: Int,
        )

        fun onFileClick(file: ServerImage)

        fun onImageClick(
            images: ArrayList<ServerImage>,
            position: Int,
        )
    }

    /**
     * Shows the view model's progress dialog when an upload starts and hides it when it ends;
     * progress updates are ignored.
     */
    inner class ProgressDialogLoader : FileLoader.LoadingCallback {
        override fun onCreate(max: Int) {
            viewModel.showProgressDialog()
        }

        override fun onProgress(current: Int, max: Int) {
        }

        override fun onDestroy() {
            viewModel.hideProgressDialog()
        }
    }
}
