/*
 * Text view that renders HTML set from code or from an XML attribute, and handles taps on its link
 * spans itself by mapping the touch point to a character offset.
 */
package ru.garnetix.migration.common

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import ru.garnetix.R

class HtmlTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.HtmlTextView)
        // Styleable index 0 holds the optional initial HTML; when it is absent, the text is left
        // unchanged.
        array.getString(0)?.let { htmlText ->
            setHtmlText(htmlText)
        }
        array.recycle()
    }

    fun setHtmlText(text: String?) {
        setText(
            if (text != null) {
                Html.fromHtml(text)
            } else ""
        )
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val action = e.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            if (text is Spanned) {
                // Touch coordinates become layout coordinates by subtracting padding and adding
                // scroll, e.g. x 120, padding 16 and scroll 0 give 104.
                var x = e.x.toInt()
                var y = e.y.toInt()
                x -= totalPaddingLeft
                y -= totalPaddingTop
                x += scrollX
                y += scrollY
                val layout = layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val link = (text as Spanned)
                    .getSpans(off, off, ClickableSpan::class.java)
                if (link.isNotEmpty()) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(this)
                    }
                    // Consuming ACTION_DOWN as well keeps the gesture, so the matching ACTION_UP
                    // reaches this view and fires the first span.
                    return true
                }
            }
        }
        // Touches off a link and all other actions are not consumed and never reach the base class
        // handling.
        return false
    }
}
