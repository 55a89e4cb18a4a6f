/*
 * Retry panel that shows a RestError's message. When its button is tapped, it hides itself and
 * asks the ErrorListener for either a new DNS or a plain reload.
 */
package ru.garnetix.migration.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity.CENTER
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.garnetix.R
import ru.garnetix.migration.common.core.error.RestError

class ErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {
    private lateinit var button: TextView
    private lateinit var error: TextView
    interface ErrorListener {
        fun onReloadView()
        fun onGetNewDns()
    }

    private var apiError: RestError? = null
    var errorListener: ErrorListener? = null

    init {
        orientation = VERTICAL
        gravity = CENTER

        // Inflated into this layout itself, so v is this view.
        val v = LayoutInflater.from(context).inflate(R.layout.view_error, this, true)
        button = v.findViewById(R.id.btn_retry)
        error = v.findViewById(R.id.tv_message)
        v.findViewById<View>(R.id.btn_retry).setOnClickListener(this)
    }

    fun setError(restError: RestError) {
        // Kept so that onClick can choose the recovery path by the error's code.
        apiError = restError
        button.setText(R.string.retry)
        error.text = restError.message
    }

    override fun onClick(v: View) {
        // Without a listener a tap does nothing and the panel stays visible.
        if (v.id == R.id.btn_retry && errorListener != null) {
            visibility = GONE
            if (apiError?.code == "BAD_DNS") errorListener?.onGetNewDns()
            else errorListener?.onReloadView()
        }
    }
}
