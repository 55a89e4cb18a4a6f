/*
 * Launches single-image selection and returns the chosen Uri: createIntent uses the system photo
 * picker when PhotoPickerAvailabilityChecker allows it, else a document-open intent, and
 * parseResult reads the returned data Uri.
 */
package ru.garnetix.migration.common.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker

private const val MIME_TYPE_IMAGE = "image/*"

/**
 * Single-select photo picker contract.
 *
 * Behavior:
 * - Photo Picker available => ACTION_PICK_IMAGES
 * - Otherwise => ACTION_OPEN_DOCUMENT
 * - Returns [Uri] or null on cancel / error
 */
class PickSinglePhotoContract : ActivityResultContract<Void?, Uri?>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        val intent = if (PhotoPickerAvailabilityChecker.isPhotoPickerAvailable()) {
            Intent(MediaStore.ACTION_PICK_IMAGES)
        } else {
            Intent(Intent.ACTION_OPEN_DOCUMENT)
        }

        // Both branches are limited to images through the MIME type.
        return intent.apply { type = MIME_TYPE_IMAGE }
    }

    /**
     * Null when the result is not OK, the intent is missing, or it carries no data Uri.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return intent
            ?.takeIf { resultCode == Activity.RESULT_OK }
            ?.data
    }
}
