/*
 * Runs a bottom-sheet dialog where the user writes a review of one company, sets a star rating and
 * attaches up to ten photos. Picked photos are uploaded right away. The server images that come
 * back are kept in one list, which both the image adapter and the request body read. The send
 * button checks the input, then posts a multipart form through OkHttpQuery. On success the created
 * Review goes back to the target fragment with ADD_REVIEW_CODE and the dialog closes. The company
 * id comes in through the arguments that newInstance sets.
 */
package ru.garnetix.fragment.review

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.fragment_new_review.view.*

import okhttp3.MultipartBody

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.ImagesAdapter
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.http.FileLoader
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.common.photo.PickMultiplePhotosContract
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker
import ru.garnetix.model.Review
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.FileUtils
import ru.garnetix.util.PermissionUtils

class AddReviewFragment : BaseBottomDialog(), View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Id of the reviewed company; it is sent as the "company" form field and returned under "bsID"
     * in the result intent.
     */
    private var company = 0
    override var isToolbar = false
    override val title = ""
    private val adapter by lazy {
        ImagesAdapter(createItemClick())
    }
    private var clickedPosition = 0
    /**
     * Images already uploaded to the server; photos are appended here after each upload, the
     * adapter shows this list and the request sends their ids.
     */
    private val attachments: ArrayList<ServerImage> = ArrayList()
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)
            .get(BlankViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Добавить отзыв", this)
        // Falls back to 0 when the fragment was created without the "bsID" argument.
        company = arguments?.getInt("bsID") ?: 0

    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts; an
     * empty selection returns without uploading anything.
     */
    private val multiplePhotoPickerLauncher =
        registerForActivityResult(PickMultiplePhotosContract()) { uris ->
            if (uris.isEmpty()) return@registerForActivityResult
            onGalleryReceived(uris as ArrayList<Uri>)
        }

    private fun createItemClick(): SimpleItemClickListener {
        return SimpleItemClickListener { v, position ->
            popupClick(v, position)
        }
    }

    /**
     * Remembers which image was tapped, then shows the review menu anchored to that image; the
     * chosen item is handled in onMenuItemClick.
     */
    private fun popupClick(v: View, position: Int) {
        val popup = PopupMenu(context, v)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.review_menu, popup.menu)
        clickedPosition = position
        popup.setOnMenuItemClickListener(this)
        popup.show()
    }

    /**
     * Without the photo read permission it asks for it under READ_EXTERNAL_STORAGE and the picker
     * opens later from onRequestPermissionsResult; with the permission it opens the picker at
     * once.
     */
    private fun checkPermissionGallery() {
        if (!PermissionUtils.isGranted(
                context as AppCompatActivity?,
                PhotoPickerAvailabilityChecker.getPhotoReadPermission()
            )
        ) {
            PermissionUtils.requestPermission(
                context as AppCompatActivity?,
                READ_EXTERNAL_STORAGE,
                PhotoPickerAvailabilityChecker.getPhotoReadPermission(),
                Garnetix.getStr(R.string.permission_rationale_external)
            )
        } else {
            startPicker()
        }

    }

    private fun startPicker() {
        // Passes the number of slots left out of ten, so with 3 photos attached the picker is
        // launched with 7.
        multiplePhotoPickerLauncher.launch(10 - attachments.size)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_review, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogThemeGray)

        // Once the sheet is shown, it applies the stored currentState to the bottom sheet behavior
        // and stores the resulting state back.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout

            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = currentState
            currentState = behavior.state
        }
        return dialog
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The adapter gets the same list object that uploads append to, so later setModel calls
        // only need to refresh it.
        adapter.setModel(attachments)
        requireView().images_list.adapter = adapter
        requireView().ivAddIcon.setOnClickListener {
            checkPermissionGallery()
        }
        setupEditText()
        requireView().rating_bar.max = 5
        requireView().rating_bar.rating = 5f;
        requireView().rating_bar.requestLayout()
        requireView().send_button.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.send_button -> sendClick()
        }
    }

    private fun sendClick() {
        // A short text is rejected only when the rating is also below 5: 3 stars with 2 characters
        // shows the toast, while 5 stars with empty text passes on to the zero-rating check.
        if (requireView().review_edit.text.length < 5 && requireView().rating_bar.rating < 5.0F) {
            Garnetix.showToast(Garnetix.getStr(R.string.must_be_over_symbols, "5"))
        } else if (requireView().rating_bar.rating == 0f) {
            Garnetix.showToast(R.string.must_rate)
        } else {
            OkHttpQuery(
                Queries.addReview(),
                context as AppCompatActivity,
                createAddReviewResponse(),
                createReviewEntity(),
                getString(R.string.review_sending)
            ).execute()
        }
    }

    private fun createAddReviewResponse(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(response: JSONObject) {
                val json = JSON(response.getJSONObject("data"))
                val review = Review(json)
                val returnIntent = Intent()
                returnIntent.putExtra("bsID", company)
                returnIntent.putExtra("review", review)
                // The result carries the company id and the created review, and the target
                // fragment gets it before the dialog is dismissed.
                targetFragment?.onActivityResult(ADD_REVIEW_CODE, Activity.RESULT_OK, returnIntent)
                dismiss()
                context.onActivityResult(ADD_REVIEW_CODE, Activity.RESULT_OK, returnIntent)
            }

            override fun onError(error: String, code: Int) {
                Garnetix.showToast(error)
            }
        }
    }

    /**
     * Builds a form with the company id, the text, the whole-number star count and one "files[]"
     * part per attachment id; with no attachments no file parts are added.
     */
    private fun createReviewEntity(): MultipartBody {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        builder.addFormDataPart("company", company.toString())
        builder.addFormDataPart("text", requireView().review_edit.text.toString())
        // The float rating is cut to an integer, so 4.5 is sent as "4".
        val star = requireView().rating_bar.rating.toInt().toString()
        builder.addFormDataPart("stars", star)
        for (i in 0..attachments.size - 1) {
            builder.addFormDataPart("files[]", attachments[i].id.toString())
        }
        return builder.build()
    }

    private fun setupEditText() {
        requireView().review_edit.setText("")
        // The counter starts at 600 and each edit shows 600 minus the text length, so 150
        // characters show 450.
        requireView().remain.text = getString(R.string.remain_symbols, "600")
        requireView().review_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                requireView().remain.text = getString(R.string.remain_symbols, (600 - s.length).toString())
            }

        })
    }

    /**
     * Only the overview item is handled: it opens the album with all attachments starting at index
     * 0. Returning false marks the click as not consumed.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.overview) {
            getParent()?.replaceFragment(AlbumFragment.newInstance(0, attachments))
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            READ_EXTERNAL_STORAGE -> {
                // Runs the check again only after the user grants it, so a grant leads to the
                // picker through the same path.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissionGallery()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Garnetix.hideKeyboard(context as Activity)
    }

    override fun closeDialog(code: Int) {
        dismiss()
    }

    companion object {
        const val READ_EXTERNAL_STORAGE = 22
        const val ADD_REVIEW_CODE = 88

        @JvmStatic
        fun newInstance(company: Int): AddReviewFragment {
            val args = Bundle()
            args.putInt("bsID", company)
            val fragment = AddReviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Another way photos can arrive: a result that carries a "SELECTED_PHOTOS" list of URIs goes
     * into the same upload path as the picker launcher.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
            if (data.extras?.keySet()?.contains("SELECTED_PHOTOS") == true) {
                val uris = data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
                uris?.let {
                    onGalleryReceived(it)
                }
            }
        }
    }

    /**
     * Turns each URI into a file path with FileUtils and uploads all of them to Api.file, with a
     * progress dialog shown while the upload runs.
     */
    private fun onGalleryReceived(paths: ArrayList<Uri>) {
        val uris = paths.map { FileUtils.getPath(context, it) }
        FileLoader(uris, serverImageListener()).apply {
            setLoadingWrapper(ProgressDialogLoader())
        }.upload(Api.file)
    }

    /**
     * A null result adds nothing, but the adapter is still given the list again.
     */
    private fun serverImageListener() = FileLoader.FilesLoadingListener {
        if (it != null)
            attachments.addAll(it)
        adapter.setModel(attachments)
    }

    /**
     * Ties the upload lifecycle to the dialog's progress indicator: shown when loading starts,
     * hidden when it ends; progress steps are ignored.
     */
    inner class ProgressDialogLoader : FileLoader.LoadingCallback {
        override fun onCreate(max: Int) {
            showProgressDialog()
        }

        override fun onProgress(current: Int, max: Int) {
        }

        override fun onDestroy() {
            hideProgressDialog()
        }
    }

}
