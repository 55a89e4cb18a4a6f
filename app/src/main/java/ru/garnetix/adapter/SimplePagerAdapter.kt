package ru.garnetix.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages over a fixed list of fragments; the titles, when set, name the pages in the same order.
 */
class SimplePagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: ArrayList<Fragment>
) : FragmentPagerAdapter(fragmentManager) {

    private var titles: ArrayList<String> = arrayListOf()

    fun setTitles(titles: ArrayList<String>) {
        this.titles = titles
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
