/*
 * Shows a swipeable gallery of full-size photos, one PhotoFragment per page, built from the
 * arguments bundle that one of the two newInstance factories fills. onViewCreated reads the image
 * lists and the start index, then either builds the pager or shows the empty placeholder.
 * currentPosition is shared by the view setup, onResume and the page listener, so the "N from_iz
 * total" subtitle always shows the page being viewed. While the fragment is visible, onResume
 * gives the host toolbar a black album look, and onPause puts back the themed grey colour and the
 * black back arrow.
 */
package ru.garnetix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.SimplePagerAdapter
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.ImageAdapter
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.view.CustomViewPager

class AlbumFragment : BaseAppFragment() {
    /**
     * Images passed as "images_list"; when this list is not empty it wins and the server list is
     * never read.
     */
    private var imagesURLs: ArrayList<ImageAdapter> = ArrayList()

    /**
     * Server images from "images_server", loaded only when imagesURLs came in empty.
     */
    private var array: ArrayList<ServerImage> = ArrayList()

    /**
     * Zero-based index of the page shown; the subtitle prints it plus one.
     */
    private var currentPosition = 0

    /**
     * Rebuilt from scratch by createFragmentArray, one entry per image in the same order, so a
     * page index is also an image index.
     */
    private var pagerFragments = ArrayList<Fragment>()

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsHelper.sendView("Альбом", this)
        return inflater.inflate(R.layout.fragment_album, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The total comes from whichever list is in use, e.g. currentPosition 2 with 5 images
        // gives "3 <from_iz> 5".
        if (!imagesURLs.isEmpty()) {
            context.toolbar.subtitle =
                (currentPosition + 1).toString() + " " + Garnetix.getStr(R.string.from_iz) + " " + imagesURLs.size
        } else {
            context.toolbar.subtitle =
                (currentPosition + 1).toString() + " " + Garnetix.getStr(R.string.from_iz) + " " + array.size
        }
        context.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        context.toolbar.setTitleTextColor(if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.black))
        context.toolbar.setSubtitleTextColor(if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.black))
        context.setCurrentTitle(Garnetix.getStr(R.string.album))
        context.toolbarColor = Garnetix.getClr(R.color.black)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        val args = arguments
        // A missing bundle or key becomes an empty list, so the empty checks below stay non-null.
        imagesURLs = args?.getParcelableArrayList<ImageAdapter>("images_list") ?: ArrayList()
        if (imagesURLs.isEmpty()) {
            array = args?.getParcelableArrayList<ServerImage>("images_server") ?: ArrayList()
        }
        // Without "clicked_pos" the gallery opens on the first page.
        currentPosition = args?.getInt("clicked_pos") ?: 0

        if (imagesURLs.isEmpty() && array.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.empty_image).visibility = View.VISIBLE
        } else {
            setupPager()
        }

        // Sets the subtitle right away, because onPageSelected only fires on later page changes.
        if (!imagesURLs.isEmpty()) {
            context.toolbar.subtitle =
                (currentPosition + 1).toString() + " " + Garnetix.getStr(R.string.from_iz) + " " + imagesURLs.size
        } else {
            context.toolbar.subtitle =
                (currentPosition + 1).toString() + " " + Garnetix.getStr(R.string.from_iz) + " " + array.size
        }
    }

    private fun setupPager() {
        createFragmentArray()

        val pagerAdapter = SimplePagerAdapter(childFragmentManager, pagerFragments)

        requireView().findViewById<CustomViewPager>(R.id.garnetix_ad_pager).adapter = pagerAdapter
        // The start page is selected only after a 100 ms delay, without animation. The lookup uses
        // view?, so nothing happens if the view is gone by then.
        requireView().findViewById<CustomViewPager>(R.id.garnetix_ad_pager).postDelayed({
            view?.findViewById<CustomViewPager>(R.id.garnetix_ad_pager)?.setCurrentItem(
                currentPosition,
                false
            )
        }, 100)
        // The listener keeps the page count from the moment the pager is built, because the lists
        // do not change after onViewCreated.
        requireView().findViewById<CustomViewPager>(R.id.garnetix_ad_pager)
            .addOnPageChangeListener(PageChangeListener(pagerAdapter.count))
    }

    private fun createFragmentArray() {
        pagerFragments = ArrayList()
        if (!imagesURLs.isEmpty()) {
            for (url in imagesURLs)
                pagerFragments.add(createFragment(url))
        } else {
            for (url in array)
                pagerFragments.add(createFragment(url))
        }
    }

    override fun onPause() {
        super.onPause()
        context.toolbar.subtitle = null
        context.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        context.toolbarColor =
            if (Preferences.getInstance().isDarkTheme) {
                Garnetix.getClr(R.color.gray_06_dark)
            } else {
                Garnetix.getClr(R.color.gray_06_light)
            }
        context.toolbar.setSubtitleTextColor(if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.black))
        context.toolbar.setTitleTextColor(if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.black))
    }

    private fun createFragment(url: ImageAdapter): Fragment {
        // "from_file" is only put in the bundle by the file-path factory, so the other factory
        // always leads to false here.
        val fromFile = arguments?.getBoolean("from_file", false) ?: false
        // Only an Image supplies a file path. For any other ImageAdapter in file mode,
        // PhotoFragment gets an empty string.
        val fileUrl = if (url is Image) url.big else ""
        return PhotoFragment.newInstance(if (fromFile) fileUrl else url.big, fromFile)
    }

    private fun createFragment(url: ServerImage): Fragment {
        // Server images never load from a file.
        return PhotoFragment.newInstance(url.link, false)
    }

    inner class PageChangeListener(private val count: Int) : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            // Keeps the index current so onResume redraws the right subtitle after the fragment
            // comes back.
            currentPosition = position
            context.toolbar.subtitle =
                (position + 1).toString() + " " + Garnetix.getStr(R.string.from_iz) + " " + count
        }
    }

    companion object {
        /**
         * Wraps each path in an Image so both factories store the same "images_list" key, which
         * keeps the paths' order.
         */
        @JvmStatic
        fun newInstance(
            position: Int,
            fromFile: Boolean,
            filePaths: ArrayList<String>
        ): AlbumFragment {
            val args = Bundle()

            val array = ArrayList<Image>()

            for (filePath in filePaths) {
                array.add(Image(filePath))
            }
            args.putParcelableArrayList("images_list", array)
            args.putBoolean("from_file", fromFile)
            args.putInt("clicked_pos", position)
            val fragment = AlbumFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Leaves out "from_file", so the pages load the images' big URLs, not files.
         */
        @JvmStatic
        fun newInstance(position: Int, images: ArrayList<out ImageAdapter>): AlbumFragment {
            val args = Bundle()
            args.putParcelableArrayList("images_list", images)
            args.putInt("clicked_pos", position)
            val fragment = AlbumFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
