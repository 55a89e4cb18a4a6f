package ru.garnetix.migration.common.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.FilePickerConst
import ru.garnetix.R
import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker

private const val MIME_TYPE_IMAGE = "image/*"

/**
 * Multi-select photo picker contract.
 *
 * Behavior:
 * - Photo Picker available => `ACTION_PICK_IMAGES` (max limited)
 * - Otherwise => File Picker media picker intent
 * - Result:
 *   - `clipData` => distinct URIs in selection order
 *   - File Picker selected-media extra => distinct URIs in selection order
 *   - not OK or no `clipData` and no selected-media extra => empty list
 */
open class PickMultiplePhotosContract : ActivityResultContract<Int, List<@JvmSuppressWildcards Uri>>() {

    override fun createIntent(context: Context, input: Int): Intent {
        // The input is the maximum number of photos the user may select.
        val maxCount = input

        val intent = if (PhotoPickerAvailabilityChecker.isPhotoPickerAvailable()) {
            Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxCount)
            }
        } else {
            FilePickerBuilder
                .setMaxCount(maxCount)
                .enableCameraSupport(false)
                .setSpan(FilePickerConst.SPAN_TYPE.FOLDER_SPAN, 3)
                .setActivityTheme(R.style.Theme_Garnetix)
                .getIntentMedia(context)
        }

        // This is applied after either branch, so the returned intent always carries the image
        // MIME type.
        return intent.apply { type = MIME_TYPE_IMAGE }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<@JvmSuppressWildcards Uri> {
        val data = intent?.takeIf { resultCode == Activity.RESULT_OK } ?: return emptyList()

        // Multi-select (Photo Picker / File Picker)
        data.clipData?.let { clipData ->
            val uniqueUris = LinkedHashSet<Uri>()
            // LinkedHashSet drops repeated URIs but keeps first-selection order, e.g. A, B, A
            // gives [A, B].
            for (i in 0 until clipData.itemCount) {
                uniqueUris.add(clipData.getItemAt(i).uri)
            }
            return ArrayList(uniqueUris)
        }

        // File Picker returns its selection in an extra rather than in clipData.
        data.getParcelableArrayListExtra<Uri>(FilePickerConst.KEY_SELECTED_MEDIA)?.let { uris ->
            return ArrayList(LinkedHashSet(uris))
        }

        // A result that carries only data and no clipData also yields an empty list.
        return emptyList()
    }
}
