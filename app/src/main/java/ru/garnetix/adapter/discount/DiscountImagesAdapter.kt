/*
 * PagerAdapter whose page object is the inflated root view itself: isViewFromObject compares by
 * identity, and destroyItem removes that same view. setImages keeps the caller's list and asks the
 * pager to refresh.
 */
package ru.garnetix.adapter.discount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.databinding.PagerItemDiscountImageBinding

/**
 * One page per image link of a deal.
 */
class DiscountImagesAdapter : PagerAdapter() {

    private var images: MutableList<String> = arrayListOf()

    fun setImages(images: MutableList<String>) {
        this.images = images
        notifyDataSetChanged()
    }

    override fun getCount() = images.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching, so the view is added only once, by the addView below.
        val binding = PagerItemDiscountImageBinding.inflate(LayoutInflater.from(container.context), container, false)
        Glide.with(binding.image)
            .load(images[position])
            .apply(RequestOptions.centerCropTransform())
            .into(binding.image)
        container.addView(binding.root)
        // The root serves as the page key that destroyItem and isViewFromObject receive back.
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`
}
