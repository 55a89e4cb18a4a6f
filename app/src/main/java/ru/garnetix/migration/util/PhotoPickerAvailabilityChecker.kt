/*
 * Answers two platform questions from the running API level alone, keeping no state. Callers get
 * both answers without their own version checks.
 */
package ru.garnetix.migration.util

private const val ANDROID_R_REQUIRED_EXTENSION_VERSION = 2

/**
 * Whether the system photo picker can be used, and which permission reading photos needs.
 */
object PhotoPickerAvailabilityChecker {

    @JvmStatic
    fun isPhotoPickerAvailable(): Boolean = when {
        android.os.Build.VERSION.SDK_INT >= 33 -> true
        // On API 30–32 the answer depends on the SDK extension version for R: level 1 gives false,
        // while 2 or higher gives true.
        android.os.Build.VERSION.SDK_INT >= 30 ->
            android.os.ext.SdkExtensions.getExtensionVersion(android.os.Build.VERSION_CODES.R) >= ANDROID_R_REQUIRED_EXTENSION_VERSION
        else -> false
    }

    /**
     * READ_MEDIA_IMAGES exists only from API 33, so lower levels fall back to
     * READ_EXTERNAL_STORAGE.
     */
    @JvmStatic
    fun getPhotoReadPermission(): String =
        if (android.os.Build.VERSION.SDK_INT >= 33) android.Manifest.permission.READ_MEDIA_IMAGES
        else android.Manifest.permission.READ_EXTERNAL_STORAGE
}
