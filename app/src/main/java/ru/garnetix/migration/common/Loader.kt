/*
 * Inflates view_progress and animates its five icons in a staggered wave that restarts every 1200
 * ms. start() creates a main-looper Handler and runs animationRepeater at once. Each run starts
 * fade() on every icon and reposts itself through that handler. stop() removes the pending post,
 * then clears and hides the icons.
 */
package ru.garnetix.migration.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import ru.garnetix.R

class Loader(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val mInterval = 1200
    /**
     * Null until start() runs, and the repeater reposts only through it, so nothing repeats before
     * start().
     */
    private var mHandler: Handler? = null

    /**
     * Icon offsets step by 150 ms, from 0 for icon1 to 600 for icon5.
     */
    private val animationRepeater = object : Runnable {

        override fun run() {
            try {
                val image1 = this@Loader.findViewById(R.id.icon1) as ImageView
                fade(image1, 0)
                val image2 = this@Loader.findViewById(R.id.icon2) as ImageView
                fade(image2, 150)
                val image3 = this@Loader.findViewById(R.id.icon3) as ImageView
                fade(image3, 300)
                val image4 = this@Loader.findViewById(R.id.icon4) as ImageView
                fade(image4, 450)
                val image5 = this@Loader.findViewById(R.id.icon5) as ImageView
                fade(image5, 600)
            } finally {
                // Reposting in finally keeps the loop going even if a lookup or cast above throws.
                mHandler?.postDelayed(this, mInterval.toLong())
            }
        }
    }

    init {
        val inflate = LayoutInflater.from(context)
        inflate.inflate(R.layout.view_progress, this, true)
    }

    fun start() {
        // Dropping the pending post first stops a repeated start() from running two loops.
        mHandler?.removeCallbacks(animationRepeater)
        mHandler = Handler(Looper.getMainLooper())
        animationRepeater.run()
    }

    fun stop() {
        // Hiding the icons after clearAnimation leaves none visible partway through a wave once
        // the loop stops.
        mHandler?.removeCallbacks(animationRepeater)
        findViewById<ImageView>(R.id.icon1).clearAnimation()
        findViewById<ImageView>(R.id.icon2).clearAnimation()
        findViewById<ImageView>(R.id.icon3).clearAnimation()
        findViewById<ImageView>(R.id.icon4).clearAnimation()
        findViewById<ImageView>(R.id.icon5).clearAnimation()
        findViewById<ImageView>(R.id.icon1).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.icon2).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.icon3).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.icon4).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.icon5).visibility = View.INVISIBLE
    }

    /**
     * Chains two animations on one icon. loader_full_med waits mills, and when it ends the icon is
     * shown and loader_med_ful starts; when that ends, the icon is hidden. Both animations are
     * reloaded on each call, so every wave gets its own Animation objects and listeners.
     */
    private fun fade(image: ImageView, mills: Long) {
        val full = AnimationUtils.loadAnimation(context, R.anim.loader_full_med)
        full.startOffset = mills

        val med = AnimationUtils.loadAnimation(context, R.anim.loader_med_ful)
        med.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                image.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        full.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                image.visibility = View.VISIBLE
                image.startAnimation(med)
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        image.startAnimation(full)
    }

}
