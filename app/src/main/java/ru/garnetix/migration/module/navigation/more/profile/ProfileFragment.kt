/*
 * Shows the profile settings screen and carries out the actions its view model requests through
 * ProfileView: dialogs, the privacy page, week-start settings and avatar changes. The avatar path
 * runs from a read-permission check, through the photo picker and a crop, to a file upload whose
 * listener is the view model, which then saves the new icon on the server. Fragment results posted
 * on the activity's fragment manager either open the delete dialog or make the view model reload
 * the user. The binding adapter draws the user's avatar or initials in the layout.
 */
package ru.garnetix.migration.module.navigation.more.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.FragmentProfileBinding
import ru.garnetix.dialog.ChangeStartOfWeekDialog
import ru.garnetix.http.FileLoader
import ru.garnetix.migration.common.DeleteDialog
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.photo.PickSinglePhotoContract
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.module.navigation.more.profile.info.UserBottomDialog
import ru.garnetix.migration.module.navigation.more.profile.password.PasswordBottomDialog
import ru.garnetix.migration.util.CropUtil
import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.GoogleTabsUtils
import ru.garnetix.util.PermissionUtils

class ProfileFragment : BaseAppFragment(), ProfileView {

    companion object {

        /**
         * Request code for the photo read permission; onRequestPermissionsResult launches the
         * picker only for results carrying this code.
         */
        const val READ_EXTERNAL_LOGO = 55

        /**
         * Adapter for the layout's bind:user attribute: an icon id of 0 hides the image and shows
         * FormatUtils.getShortName(name, 2) on a background built from the user id alone,
         * otherwise the initials are hidden and the icon link is loaded into the image,
         * circle-cropped.
         */
        @JvmStatic
        @BindingAdapter("bind:user")
        fun bind(icon: RelativeLayout?, user: User?) {
            val empty = icon?.findViewById<ImageView>(net.garnetix.romanovna.R.id.ivAddIcon)
            val shortName = icon?.findViewById<TextView>(R.id.short_name)

            // A null user or null icon makes this comparison false, so those cases take the image
            // branch.
            val hasEmptyIcon = user?.icon?.id == 0

            shortName?.visibility = if (hasEmptyIcon) View.VISIBLE else View.GONE
            empty?.visibility = if (hasEmptyIcon) View.GONE else View.VISIBLE

            if (hasEmptyIcon) {
                shortName?.text = FormatUtils.getShortName(user!!.name, 2)
                shortName?.background = ColorUtils.createFixedBackground(user!!.id)
            } else {
                empty?.let {
                    Glide.with(it.context)
                        .asDrawable().apply(RequestOptions.circleCropTransform())
                        .load(user?.icon?.link)
                        .into(it)
                }
            }
        }

        /**
         * The arguments bundle is left empty.
         */
        fun newInstance(): ProfileFragment {
            val bundle = Bundle()
            val fragment = ProfileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created on first access and scoped to this fragment by ViewModelProvider, so its state
     * outlives configuration changes.
     */
    override val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentProfileBinding? = null

    /**
     * Built once when the fragment is constructed, so a later language change reaches this link
     * only in a new fragment instance.
     */
    private val privacy = Api.main + Preferences.getInstance().appLang + "/link/privacypolicy"

    /**
     * Registered in a field initializer so registration happens before the fragment is created, as
     * the activity result API requires; the picked uri goes straight to cropping, and the crop
     * result comes back through onActivityResult.
     */
    private val singlePhotoPickerLauncher =
            registerForActivityResult(PickSinglePhotoContract()) { uri ->
                CropUtil.startCrop(uri, context)
            }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.prof_settings)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_profile, container, false)
        binding = DataBindingUtil.bind(root)
        // The lifecycle owner lets the view model's LiveData, such as providerUser, update the
        // layout without manual observers.
        binding!!.apply {
            lifecycleOwner = this@ProfileFragment
            viewModel = this@ProfileFragment.viewModel
        }

        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both listeners sit on the activity's fragment manager, so results must be posted there
        // rather than on this fragment's child manager; with this as owner they are removed once
        // the fragment is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener("DELETE_SIGNAL", this) { _, _ ->
            DeleteProfileDialog
                .newInstance()
                .show(childFragmentManager)
        }

        // Makes the view model reread the user and week start from Preferences, so edits saved in
        // the user dialog show here.
        requireActivity().supportFragmentManager.setFragmentResultListener("USER_SAVE", this) { _, _ ->
            viewModel.init()
        }
    }

    /**
     * A successful pick from CropUtil.REQUEST_PICK goes to cropping, and every UCrop result,
     * whatever its code, goes to handleCrop; other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropUtil.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            CropUtil.startCrop(data?.data, context)
        } else if (requestCode == UCrop.REQUEST_CROP) {
            handleCrop(resultCode, data)
        }
    }

    private fun handleCrop(resultCode: Int, result: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A missing intent, output uri or path skips the upload silently; otherwise the
                // file is uploaded to Api.file, and the view model receives the result in
                // onFilesLoaded.
                result?.let { UCrop.getOutput(it) }?.path?.let {
                    FileLoader(
                        it,
                        viewModel
                    ).upload(Api.file)
                }
            }
            UCrop.RESULT_ERROR -> {
                // An error is shown only when it has a message; a cancelled crop matches neither
                // branch and does nothing.
                result?.let { UCrop.getError(it) }?.message?.let { showMessage(it) }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A denial ends the flow here with no message.
        if (requestCode == READ_EXTERNAL_LOGO &&
            PermissionUtils.isPermissionGranted(permissions, grantResults, PhotoPickerAvailabilityChecker.getPhotoReadPermission())) {
            singlePhotoPickerLauncher.launch(null)
        }
    }

    override fun showPasswordDialog() {
        PasswordBottomDialog.newInstance().show(childFragmentManager)
    }

    override fun openPolicy() {
        GoogleTabsUtils.openGoogleTabs(context, privacy)
    }

    override fun openWeekStartSettings() {
        parent.replaceFragment(ChangeStartOfWeekDialog.newInstance())
    }

    override fun showLogo() {
        // When the permission is missing it is requested with READ_EXTERNAL_LOGO and a rationale,
        // and the picker opens later from onRequestPermissionsResult; otherwise it opens at once.
        if (!PermissionUtils.isGranted(context, PhotoPickerAvailabilityChecker.getPhotoReadPermission())) {
            PermissionUtils.requestPermission(context, READ_EXTERNAL_LOGO, PhotoPickerAvailabilityChecker.getPhotoReadPermission(), Garnetix.getStr(R.string.permission_rationale_external))
        } else {
            singlePhotoPickerLauncher.launch(null)
        }
    }

    override fun showDeleteDialog() {
        // Only the first warning is shown here; DeleteProfileDialog is opened separately, by the
        // DELETE_SIGNAL listener set in onCreate.
        DeleteDialog.newInstance(
                Garnetix.getStr(R.string.attention),
                Garnetix.getStr(R.string.deactive_account_first_alert)
        ).show(childFragmentManager)
    }

    override fun showUserDialog() {
        UserBottomDialog.newInstance().show(childFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept while the fragment
        // itself lives on, for example in the back stack.
        binding = null
    }
}
