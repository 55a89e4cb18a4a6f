/*
 * Shows a company's free-text description as HTML, clipped by the layout until the user expands
 * it. setDescription stores the raw text. onBindView turns each newline into a line-break tag and
 * renders the result. A delayed layout check then decides whether the detailed button and shadow
 * appear. Tapping the button removes the line limit.
 */
package ru.garnetix.view.company

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.http.json.JSONArray

class DescriptionWidget(context: Context) : LegacyDashboardWidget(context), View.OnClickListener {

    private var description: String? = null
    private var descriptionText: TextView? = null
    private var shadow: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val v = inflater.inflate(R.layout.view_company_description, container, true)
        descriptionText = v.findViewById(net.garnetix.romanovna.R.id.tvDescription)
        v.findViewById<View>(R.id.detailed_button).setOnClickListener(this)
        shadow = v.findViewById(R.id.shadow)
        return v
    }

    override fun onBindView() {
        setupCount()
        // setDescription must have been given non-null text before binding. For example, "a\nb"
        // becomes "a<br>b" before it is parsed as HTML.
        val htmlText = StringBuilder(description)
        var res = ""
        for (i in description!!.indices) {
            res += if (htmlText[i] == '\n') {
                "<br>"
            } else {
                htmlText[i]
            }
        }

        // The converted text replaces the stored text, so a second bind finds no newlines left and
        // renders the same markup.
        description = res
        descriptionText!!.text = Html.fromHtml(description)
        setupEllipsize()
    }

    private fun setupEllipsize() {
        // The 50 ms delay gives the TextView time to lay out. If it still has no layout, the
        // button and shadow keep their current visibility.
        descriptionText!!.postDelayed({
            descriptionText!!.layout?.let {
                // The text counts as clipped only when the last shown line has ellipsized
                // characters.
                val isEllipsize = it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0
                containerView.findViewById<View>(R.id.detailed_button).visibility = if (isEllipsize) View.VISIBLE else View.GONE
                shadow!!.visibility = if (!isEllipsize) View.GONE else View.VISIBLE
            }
        }, 50)
    }

    override fun onClick(view: View) {
        containerView.findViewById<View>(R.id.shadow).visibility = View.GONE
        containerView.findViewById<View>(R.id.detailed_button).visibility = View.GONE
        descriptionText!!.maxLines = Int.MAX_VALUE
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    override fun getTitle(): String {
        return Garnetix.getStr(R.string.description)
    }

    override fun getTag(): String {
        return "DescriptionWidget"
    }

    /**
     * Returns zero and ignores setModel, because the content comes only through setDescription.
     */
    override fun getCount(): Int = 0

    override fun initCallbacks() {

    }

    override fun setModel(array: JSONArray) {

    }
}
