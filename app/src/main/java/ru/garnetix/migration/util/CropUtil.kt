/*
 * Starts two screens whose results come back to the given activity. One is the uCrop crop screen,
 * themed from the dark-theme and accent preferences. The other is a system content chooser. The
 * activity tells the results apart by request code, with REQUEST_PICK used for the chooser.
 */
package ru.garnetix.migration.util

import android.content.Intent
import android.net.Uri

import com.yalantis.ucrop.UCrop

import java.io.File

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.preferences.Preferences

class CropUtil {
    companion object {
        const val REQUEST_CROP = 69
        const val REQUEST_PICK = 9988
        fun startCrop(source: Uri?, context: BaseActivity, ratioX : Float = 1f, ratioY: Float = 1f) {
            // Every crop writes to the same "cropped" file in the cache directory, so each result
            // overwrites the previous one.
            val file = File(context.cacheDir, "cropped")
            val destination = Uri.fromFile(file)
            // With a null source nothing is started and no result is delivered.
            if(source != null) {
                val options = UCrop.Options()
                options.withAspectRatio(ratioX, ratioY)
                // Toolbar, status bar and widget colours follow the stored theme. The
                // active-control colour uses the accent either way.
                if(Preferences.getInstance().isDarkTheme) {
                    options.setToolbarColor(Garnetix.getClr(R.color.gray_06_dark))
                    options.setStatusBarColor(Garnetix.getClr(R.color.gray_06_dark))
                    options.setToolbarWidgetColor(Garnetix.getClr(R.color.white))
                } else {
                    options.setToolbarColor(Garnetix.getClr(R.color.gray_06_light))
                    options.setStatusBarColor(Garnetix.getClr(R.color.gray_06_light))
                    options.setToolbarWidgetColor(Garnetix.getClr(R.color.black))
                }
                options.setActiveControlsWidgetColor(Garnetix.getClr(Preferences.getInstance().getColorAccent()))
                UCrop.of(source, destination)
                        .withOptions(options)
                        .start(context)
            }
        }

        fun startImageChooser(context: BaseActivity) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "text/*", "application/*"))
            context.startActivityForResult(intent, REQUEST_PICK)
        }

    }
}
