package ru.garnetix.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import ru.garnetix.Garnetix
import kotlin.math.abs
import kotlin.random.Random

/**
 * Backgrounds whose colour is picked from a fixed palette by id, so the same id always gets the
 * same colour.
 */
object ColorUtils {

    private val PALETTE = intArrayOf(
        Color.parseColor("#EF5350"), Color.parseColor("#AB47BC"), Color.parseColor("#5C6BC0"),
        Color.parseColor("#29B6F6"), Color.parseColor("#26A69A"), Color.parseColor("#9CCC65"),
        Color.parseColor("#FFCA28"), Color.parseColor("#FF7043"), Color.parseColor("#8D6E63")
    )

    private fun colorFor(id: Long): Int = PALETTE[(abs(id) % PALETTE.size).toInt()]

    /** A circle in the id's colour. */
    @JvmStatic
    fun createFixedBackground(id: Long): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(colorFor(id))
    }

    @JvmStatic
    fun createFixedBackground(id: Int): Drawable = createFixedBackground(id.toLong())

    /** A rounded rectangle in the id's colour. */
    @JvmStatic
    fun createRoundedBackground(id: Long): Drawable = GradientDrawable().apply {
        cornerRadius = 4 * Garnetix.getDensity()
        setColor(colorFor(id))
    }

    @JvmStatic
    fun createRandomID(): Int = Random.nextInt(1, Int.MAX_VALUE)
}
