/*
 * At construction the progress drawable is rebuilt layer by layer into tiled shapes, with the
 * progress layers clipped by level. The first bitmap made becomes the tile onMeasure uses to size
 * the bar to numStars tiles.
 */
package ru.garnetix.migration.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * RatingBar whose star layers may be vector drawables: each layer is drawn to a bitmap once and
 * tiled across the stars, as the platform does only for bitmap layers.
 */
class RatingBarSvg @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatRatingBar(context, attrs) {

    /**
     * Set once, from the first non-shape layer converted; its width counts as one star when
     * measuring.
     */
    private var sampleTile: Bitmap? = null

    init {
        progressDrawable?.let { progressDrawable = tileify(it, false) }
    }

    private fun tileify(drawable: Drawable, clip: Boolean): Drawable {
        if (drawable is LayerDrawable) {
            val layers = Array(drawable.numberOfLayers) { i ->
                val id = drawable.getId(i)
                // Only progress and secondaryProgress are clipped, so they fill by level while the
                // background layer shows every star.
                tileify(drawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress)
            }
            return LayerDrawable(layers).also { for (i in layers.indices) it.setId(i, drawable.getId(i)) }
        }
        // Layers already tiled by the base class stay as they are.
        if (drawable is ShapeDrawable || drawable is ClipDrawable) return drawable
        val bitmap = if (drawable is BitmapDrawable) drawable.bitmap else {
            val width = drawable.intrinsicWidth.coerceAtLeast(1)
            val height = drawable.intrinsicHeight.coerceAtLeast(1)
            // Other drawables, such as vectors, are rasterized at intrinsic size; a size of -1 or
            // 0 is raised to 1 so createBitmap does not throw.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                drawable.setBounds(0, 0, width, height)
                drawable.draw(Canvas(it))
            }
        }
        if (sampleTile == null) sampleTile = bitmap
        val shape = ShapeDrawable(RectShape())
        shape.intrinsicHeight = bitmap.height
        // REPEAT tiles the star across; CLAMP repeats the edge row below the bitmap.
        shape.paint.shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
        return if (clip) ClipDrawable(shape, Gravity.START, ClipDrawable.HORIZONTAL) else shape
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        sampleTile?.let {
            // Width becomes numStars tiles, e.g. a 24-pixel tile and 5 stars ask for 120, limited
            // by the parent's spec; height stays as measured.
            setMeasuredDimension(resolveSizeAndState(it.width * numStars, widthMeasureSpec, 0), measuredHeight)
        }
    }
}
