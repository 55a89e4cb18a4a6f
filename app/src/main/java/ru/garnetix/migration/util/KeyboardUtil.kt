/*
 * Pads a content view at the bottom by however much of the screen the visible window frame leaves
 * uncovered, typically the soft keyboard. The padding is kept in step on every global layout pass
 * of the activity's decor view. The listener is registered at construction, re-registered by
 * enable and removed by disable. Companion helpers hide or show the keyboard through
 * InputMethodManager.
 */
package ru.garnetix.migration.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.NestedScrollView

import ru.garnetix.Garnetix

class KeyboardUtil(activity: Activity, contentView: View) {
    private var customHeight = false
    private val decorView: View = activity.window.decorView
    /**
     * heightDiff is the screen height minus the bottom of the visible frame. With heightPixels
     * 2000 and r.bottom 1200, the content view gets 800 px of bottom padding.
     */
    private val keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        decorView.getWindowVisibleDisplayFrame(r)
        val displayMetrics = decorView.context.resources.displayMetrics
        val heightDiff: Int = displayMetrics.heightPixels - r.bottom
        // Once a negative difference is seen, customHeight stays true for this instance and r.top
        // is added from then on. With heightPixels 2000, r.bottom 2100 and r.top 80, the result is
        // −20 and padding is cleared.
        if (heightDiff < 0) {
            customHeight = true
        }
        val resultHeightDiff: Int = if (customHeight) heightDiff + r.top else heightDiff
        if (resultHeightDiff > 0) {
            // Padding is set only when it differs, because setPadding triggers another layout pass
            // and so another call of this listener.
            if (contentView.paddingBottom != resultHeightDiff) {
                contentView.setPadding(0, 0, 0, resultHeightDiff)
            }
        } else if (resultHeightDiff < 0) {
            if (contentView.paddingTop != resultHeightDiff) {
                contentView.setPadding(0, 0, 0, 0)
            }
        } else {
            if (contentView.paddingBottom != 0) {
                contentView.setPadding(0, 0, 0, 0)
            }
        }
        // For a NestedScrollView that has been laid out, the listener re-registers itself through
        // enable and issues zero-distance scrolls.
        if (contentView is NestedScrollView) {
            if (contentView.height > 0) {
                enable()
                contentView.smoothScrollBy(0, 0)
                contentView.scrollBy(0, 0)
            }
        }
    }

    /**
     * Removing before adding keeps repeated enable calls from registering the listener twice.
     */
    fun enable() {
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
        decorView.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    /**
     * Until this is called, the decor view's observer keeps the listener and, through it, the
     * content view.
     */
    fun disable() {
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
    }

    companion object {
        fun hideKeyboard(activity: Activity) {
            // Does nothing when no view has focus, since the window token comes from the focused
            // view.
            activity.currentFocus?.let {
                val inputMethodManager: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
            }
        }

        fun showKeyboardFromDialog(dialog: Dialog?) {
            // Only sets the dialog window to resize for the keyboard; it does not open the
            // keyboard itself.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        fun showKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput toggles, so calling it while the keyboard is already shown can hide
            // it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
        
        /**
         * Same toggle through the application context, for callers without an activity.
         */
        fun showKeyboard() {
            val imm = Garnetix.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }
}
