/*
 * Shows the settings screen for one chat dialog: avatar, name, a participant label, favorite and
 * notification switches, a link to the company screen and an exit action. newInstance packs the
 * dialog, users and company into arguments, onViewCreated copies them into fields, and setupView
 * binds them to the layout. Flipping a switch sends an OkHttpQuery whose listener stores the
 * server's answer and passes it to other fragments as an Intent result. Exit first shows a
 * DeleteDialog; its result reaches onActivityResult, which sends the exit request, and on success
 * this screen's back stack is popped.
 */
package ru.garnetix.fragment.chat

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import okhttp3.FormBody
import okhttp3.RequestBody

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.DeleteDialog
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.fragment.wrapper.DialogsWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.model.User
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.ColorUtils

/**
 * The fragment is its own click and checked-change listener, so onClick and onCheckedChanged tell
 * their sources apart by view id.
 */
class DialogSettingsFragment : BaseAppFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created lazily from a ViewModelProvider scoped to this fragment, only to satisfy the base
     * class.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * All four fields stay null or 0 until onViewCreated reads them from arguments; dialog can
     * later be replaced by onUpdateDialog.
     */
    private var dialog: Dialog? = null
    private var users: ArrayList<User>? = null
    private var companyID: Int = 0
    private var companyName: String? = null

    companion object {
        fun newInstance(
            dialog: Dialog?, users: ArrayList<User>?, companyName: String?, companyID: Int
        ): DialogSettingsFragment {

            // The keys written here must match the ones read in onViewCreated: companyName goes
            // under "title" and companyID under "bsID".
            val bundle = Bundle()
            bundle.putParcelable("dialog", dialog)
            bundle.putParcelableArrayList("users", users)
            bundle.putString("title", companyName)
            bundle.putInt("bsID", companyID)
            val fragment = DialogSettingsFragment()
            fragment.arguments = bundle
            return fragment

        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume, so it comes back after another screen has
        // changed it.
        context.setCurrentTitle(Garnetix.getStr(R.string.dialog_info))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dialog_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! throws when the fragment was built without newInstance.
        companyID = arguments!!.getInt("bsID")
        companyName = arguments!!.getString("title")
        dialog = arguments!!.getParcelable("dialog")
        users = arguments!!.getParcelableArrayList("users")
        setupView()
    }

    private fun setupView() {
        // With no icon, the avatar gets a fixed background keyed on the dialog id, or on 0 when
        // dialog is null; otherwise Glide loads the icon circle-cropped.
        if (dialog?.icon == null) {
            requireView().findViewById<ImageView>(R.id.user_icon).background =
                ColorUtils.createFixedBackground(dialog?.id ?: 0)
        } else {
            Glide.with(context)
                .asDrawable().apply(RequestOptions.circleCropTransform())
                .load(dialog?.icon)
                .into(requireView().findViewById(R.id.user_icon))
        }
        // users!! throws if no list was passed. A size of exactly 1 picks the freelancer label;
        // any other size, 0 included, picks the beauty shop label.
        requireView().findViewById<TextView>(R.id.participants_count).text =
            Garnetix.getStr(if (users!!.size == 1) R.string.chat_with_freelancer else R.string.chat_with_beauty_shop)
        requireView().findViewById<RelativeLayout>(R.id.beauty_shop_button)
            .setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.exit).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.chat_name).text = dialog?.dialogName
        // Checked states are set while the listeners are detached, so the values set here do not
        // send a request.
        requireView().findViewById<SwitchCompat>(R.id.favorites_switch).setOnCheckedChangeListener(null)
        requireView().findViewById<SwitchCompat>(R.id.notification_switch).setOnCheckedChangeListener(null)
        requireView().findViewById<SwitchCompat>(R.id.favorites_switch).isChecked =
            dialog?.isFavorite == true

        requireView().findViewById<SwitchCompat>(R.id.notification_switch).isChecked =
            dialog?.isNotifyEnabled == true

        requireView().findViewById<SwitchCompat>(R.id.favorites_switch)
            .setOnCheckedChangeListener(this)
        requireView().findViewById<SwitchCompat>(R.id.notification_switch)
            .setOnCheckedChangeListener(this)

    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == net.garnetix.romanovna.R.id.favorites_switch) {
            changeFavoriteClick(dialog)
        }
        if (buttonView.id == net.garnetix.romanovna.R.id.notification_switch) {
            changeNotificationState()
        }
    }

    private fun changeFavoriteClick(dialog: Dialog?) {

        OkHttpQuery(
            Queries.addFavourite(),
            context,
            favoriteStatusListener(dialog),
            createFavoritesParams(dialog)
        )
            .execute()
    }

    fun createFavoritesParams(dialog: Dialog?): RequestBody {
        val builder = FormBody.Builder()
        // token!! throws when no token is stored in Preferences.
        val token: String = Preferences.getInstance().token!!
        builder.add("token", token)
        // When dialog is null, dialog?.id.toString() sends the text "null".
        builder.add("dialog", dialog?.id.toString())

        // Requests the opposite of the current favorite state
        val value = if (dialog != null && dialog.isFavorite) "0" else "1"
        builder.add("value", value)
        return builder.build()
    }

    /**
     * The dialog captured here supplies the id put into the Intent. The fragment's own dialog
     * field receives the new state.
     */
    private fun favoriteStatusListener(dialog: Dialog?): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // A response that arrives after the fragment is detached is dropped.
                if (!isAdded) return
                // The server's "value" is the resulting favorite state. It is broadcast with
                // request code 222 and RESULT_OK.
                val isFavoriteStatus: Boolean = JSON(jsonObject).getBoolean("value")
                // Storing the new state lets the next toggle compute the opposite value from it.
                // onError also restores the switch from it.
                this@DialogSettingsFragment.dialog?.isFavorite = isFavoriteStatus
                val intent = Intent()
                intent.putExtra("dialog_id", dialog?.id)
                intent.putExtra("favorite", isFavoriteStatus)
                sendResultToTarget(ChatFragment::class.java, DialogsFragment.FAV_CODE, RESULT_OK, intent)
                sendResultToTarget(DialogSettingsFragment::class.java, DialogsFragment.FAV_CODE, RESULT_OK, intent)
                // parent.parent passes the same Intent to every child of the grandparent fragment.
                parent.parent.sendResultToChilds(DialogsFragment.FAV_CODE, RESULT_OK, intent)

            }

            override fun onError(error: String, code: Int) {
                // If the view is already gone, nothing is reverted and no message is shown. The
                // listener is detached while the switch is reset, so the rollback does not send
                // another request.
                val switch = view?.findViewById<SwitchCompat>(R.id.favorites_switch) ?: return
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = this@DialogSettingsFragment.dialog?.isFavorite == true
                switch.setOnCheckedChangeListener(this@DialogSettingsFragment)
                showMessage(error)
            }
        }
    }

    private fun changeNotificationState() {

        // A null dialog uses id 0. This request carries no form body and no context.
        OkHttpQuery(Queries.changeNotify(dialog?.id ?: 0), null, createListener(), null).execute()
    }

    private fun createListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                if (!isAdded) return
                // The new state is read from data.is_notify in the response.
                val isNotification = JSON(jsonObject).getJSONObject("data").getBoolean("is_notify")

                view?.findViewById<SwitchCompat>(R.id.notification_switch)?.isChecked =
                    isNotification

                val intent = Intent()
                intent.putExtra("notification", isNotification)
                // The result goes straight to the parent's onActivityResult under
                // DialogsWrapper.NOTIFICATION.
                parent.onActivityResult(DialogsWrapper.NOTIFICATION, RESULT_OK, intent)
            }

            override fun onError(error: String, code: Int) {}
        }
    }

    override fun onClick(view: View) {
        // The parent swaps in the company screen; a null companyName is passed as an empty string.
        if (view.id == net.garnetix.romanovna.R.id.beauty_shop_button) {
            val bundle = Bundle()
            bundle.putInt("bsID", companyID)
            bundle.putString("title", companyName)
            parent.replaceFragment(
                CompanyWrapper.newInstance(companyID, companyName ?: "")
            )
        }

        if (view.id == net.garnetix.romanovna.R.id.exit) {
            // The DeleteDialog is shown in this fragment's childFragmentManager. A confirmation is
            // handled in onActivityResult when requestCode equals DeleteDialog.DELETE_RESULT.
            val dialog = DeleteDialog()
            dialog.setHeader(Garnetix.getStr(R.string.attention))

            dialog.setMessage(Garnetix.getStr(R.string.sure_exit_dialog))

            dialog.show(childFragmentManager, "DeleteDialog")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked. dialog!! throws if no dialog was set.
        if (requestCode == DeleteDialog.DELETE_RESULT) {

            OkHttpQuery(
                Queries.exitDialog(companyID, dialog!!.id),
                context,
                createExitListener(),
                null,
                Garnetix.getStr(R.string.exit_from_dialog)
            ).execute()

        }
        // UPDATE_DIALOG swaps in a new dialog and rebinds the view.
        if (requestCode == DialogsFragment.UPDATE_DIALOG) {
            onUpdateDialog(data)
        }
    }

    private fun onUpdateDialog(data: Intent?) {
        // Writing the dialog back into arguments keeps it when the view is recreated, because
        // onViewCreated reads arguments again. Null data leaves dialog null, so setupView shows
        // the fallback background and an empty name.
        dialog = data?.getParcelableExtra("dialog")
        arguments?.putParcelable("dialog", dialog)
        setupView()
    }

    private fun createExitListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                val intent = Intent()
                intent.putExtra("mode", DialogsFragment.EXIT_DIALOG)
                // The grandparent's children (the dialogs list among them) get mode 56 with the
                // exited dialog's id under request 999. Then the grandparent's child back stack is
                // popped, which closes this screen.
                intent.putExtra("dialog_id", dialog!!.id)
                parent.parent.sendResultToChilds(DialogsWrapper.DIALOG_PUSH_CODE, RESULT_OK, intent)
                // parent.parentFragment!! throws if the parent has no parent fragment.
                parent.parentFragment!!.childFragmentManager.popBackStack()

            }

            override fun onError(error: String, code: Int) {
                showMessage(error)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
