/*
 * Shows an examples tile with one picture and tells listeners when the picture or the see button
 * is tapped. The picture address comes from setImage, is read during onBindView and is loaded by
 * Glide. setModel ignores its data and getCount is always zero.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.dashboard.ExamplesClickListener

class ExamplesWidget(context: Context) : DashboardWidget<Any>(context), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View? {
        return inflater.inflate(R.layout.view_dashboard_examples, container, true)
    }

    override fun initCallbacks() {
    }

    override fun onBindView() {
        setupCount()
        getContainerView()?.findViewById<ImageView>(R.id.icon)?.setOnClickListener(this)
        getContainerView()?.findViewById<TextView>(R.id.see_button)?.setOnClickListener(this)
        // image is read here, so setImage has to be called before binding for the picture to
        // appear.
        getContainerView()?.findViewById<ImageView>(R.id.icon)?.let {
            Glide
                .with(it)
                .load(image)
                .apply(RequestOptions()
                    .transforms(
                        CenterCrop(),
                        RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))
                    )
                )
                .into(it)
        }
    }

    override fun onClick(view: View) {
        // Each ExamplesClickListener in events is called, in list order, whichever of the two
        // views was tapped.
        events.forEach {
            if (it is ExamplesClickListener) {
                it.onExamplesClick()
            }
        }
    }

    override fun setModel(list: ArrayList<Any>) {
    }

    override fun getTag(): String {
        return this::class.java.simpleName
    }

    private var image: String? = null

    fun setImage(image: String?) {
        this.image = image
    }

    override fun getTitle() = Garnetix.getStr(R.string.examples)

    override fun getCount(): Int {
        return 0
    }
}
