/*
 * Adds dialog closing, with or without a result code, to BaseView.
 */
package ru.garnetix.migration.common.core

interface BaseDialogView : BaseView {
    fun closeDialog()
    fun closeDialog(code: Int)
}
