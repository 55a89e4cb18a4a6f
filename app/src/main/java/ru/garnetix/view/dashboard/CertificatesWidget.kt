/*
 * Renders a certificates tile that carries no list data, so setModel ignores its argument and
 * getCount is always zero. Binding wires both the icon and the select button to onClick, which
 * notifies certificate listeners.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import java.util.ArrayList

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.dashboard.CertificatesClickListener

class CertificatesWidget(context: Context): DashboardWidget<Any>(context), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View? {
        return inflater.inflate(R.layout.view_dashboard_certificates, container, true)
    }

    override fun initCallbacks() {
    }

    override fun onBindView() {
        setupCount()

        getContainerView()?.findViewById<ImageView>(R.id.icon)?.setOnClickListener(this)
        getContainerView()?.findViewById<TextView>(R.id.btnSelect)?.setOnClickListener (this)
    }

    override fun onClick(view: View) {
        // Every CertificatesClickListener in events is notified, in list order, whichever of the
        // two views was tapped.
        events.forEach {
            if (it is CertificatesClickListener) {
                it.onCertificatesClick()
            }
        }
    }

    override fun setModel(list: ArrayList<Any>) {}

    override fun getTag(): String {
        // Yields the runtime class's simple name, so a subclass would report its own name.
        return this::class.java.simpleName
    }

    private var image: String? = null

    fun setImage(image: String?) {
        this.image = image
    }

    override fun getTitle() = Garnetix.getStr(R.string.certificates)

    override fun getCount(): Int {
        return 0
    }
}
