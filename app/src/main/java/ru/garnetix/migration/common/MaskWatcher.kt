/*
 * Formats typed digits against a mask in which each 'X' is a digit slot, adding the mask's
 * literals as the user types.
 */
package ru.garnetix.migration.common

import android.text.Editable
import android.text.TextWatcher

class MaskWatcher : TextWatcher {
    private var isRunning = false
    private var isDeleting = false
    private var mask: String? = null
    private var maxCount = 0

    /**
     * maxCount counts the 'X' slots, for example 4 for "XX-XX".
     */
    fun setMaskWatcher(mask: String?) {
        this.mask = mask
        maxCount = 0
        if (mask != null) {
            for (c in mask.toCharArray()) {
                if ("X".contains(c.toString())) {
                    maxCount++
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Deletions skip formatting, so literals can be erased.
        isDeleting = count > after
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        if (isRunning || isDeleting) {
            return
        }
        isRunning = true
        val str = s.toString().replace("\\D".toRegex(), "")
        val length = s.length
        // With mask "XX-XX", typing "12" gives mask[2]='-', which is appended. For "123", mask[3]
        // is 'X' but mask[2] is '-', so '-' is inserted at index 2, giving "12-3". isRunning
        // blocks the nested call that these edits trigger.
        if (length != 0 && str.length < maxCount && mask!!.length > length) {
            when {
                mask!![length] != 'X' -> s.append(mask!![length])
                mask!![length - 1] != 'X' -> {
                    s.insert(length - 1, mask, length - 1, length)
                }
            }
        }
        isRunning = false
    }
}
