/*
 * Runs one HTTP call on the OkHttpClient from RetrofitManager, a GET when params is null and a
 * POST of params otherwise, and hands the outcome to an HttpResponseListener on the main thread.
 * onPreExecute checks connectivity and shows either a ProgressDialog, when both an activity and a
 * message are given, or the progress_bar and error_view found in a fragment view. doInBackground
 * only stores status code and body in fields; onPostExecute hides the indicators and parses the
 * body by one of two schemes chosen from the URL, with parseCode turning a numeric or symbolic
 * code into an int.
 */
package ru.garnetix.http

import android.app.ProgressDialog
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.data.network.RetrofitManager

open class OkHttpQuery : AsyncTask<Void, Void, String> {

    private var httpRequest: String
    val context: AppCompatActivity?
    val listener: HttpResponseListener
    private var progressDialog: ProgressDialog? = null
    private var loaderView: View? = null
    private var errorView: View? = null
    val message: String?

    var params: RequestBody?

    private var isUnavailable: Boolean = false

    /**
     * Stays null when no response was read, which onPostExecute treats as failure; a response
     * without a body leaves an empty string.
     */
    private var responseBody: String? = null
    private var responseCode: Int = 0

    @JvmOverloads
    constructor(httpRequest: String,
                context: AppCompatActivity? = null,
                listener: HttpResponseListener,
                params: RequestBody? = null,
                message: String? = null) {
        this.httpRequest = httpRequest
        this.context = context
        this.listener = listener
        this.params = params
        this.message = message

        // A dialog is built only when both a message and an activity are given.
        if (message != null && context != null) {
            progressDialog = ProgressDialog(context)
            progressDialog!!.setMessage(message)
            progressDialog!!.setCancelable(false)
            progressDialog!!.setCanceledOnTouchOutside(false)
        }
    }

    constructor(httpRequest: String, listener: HttpResponseListener, fragmentView: View?) : this(httpRequest, null, listener) {
        if (fragmentView != null) {
            this.loaderView = fragmentView.findViewById(R.id.progress_bar)
            this.errorView = fragmentView.findViewById(R.id.error_view)
        }
    }

    /**
     * Named arguments skip context and message, so this path never shows a dialog.
     */
    constructor(httpRequest: String, listener: HttpResponseListener, params: RequestBody?, fragmentView: View?) : this(httpRequest, listener = listener, params = params) {
        if (fragmentView != null) {
            this.loaderView = fragmentView.findViewById(R.id.progress_bar)
            this.errorView = fragmentView.findViewById(R.id.error_view)
        }
    }

    override fun onPreExecute() {
        super.onPreExecute()

        if (!Garnetix.isConnectionAvailable()) {
            if (loaderView != null) {
                loaderView?.visibility = View.GONE
                errorView?.visibility = View.VISIBLE

                progressDialog?.dismiss()
            }

            // Offline, the listener gets code 560; cancelling here makes AsyncTask call
            // onCancelled instead of onPostExecute, so this is the only callback it receives.
            listener.onError(Garnetix.getStr(R.string.error_0), 560)
            cancel(true)
        } else {
            // context?.isFinishing == false is also false when there is no activity.
            if (progressDialog != null && context?.isFinishing == false) {
                progressDialog!!.show()
            }

            if (loaderView != null) {
                loaderView?.visibility = View.VISIBLE
                errorView?.visibility = View.GONE
            }
        }
    }

    override fun doInBackground(vararg voids: Void?): String {
        try {
            val request = Request.Builder().url(httpRequest)
            if (params != null) {
                request.post(params!!)
            }
            val response = RetrofitManager.getInstance().okHttpClient.newCall(request.build()).execute()
            responseCode = response.code
            responseBody = response.body?.string() ?: ""
        } catch (e: SocketTimeoutException) {
            isUnavailable = true
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The return value carries nothing; results travel through responseCode and responseBody.
        return ""
    }

    fun execute() {
        // A typed empty array: Kotlin would pass an Object[], which AsyncTask's bridge can't cast to Void[].
        super.execute(*arrayOf<Void?>())
    }

    override fun onPostExecute(args: String) {
        super.onPostExecute(args)

        // The limit is 32 MiB, 33,554,432 bytes; crossing it only shows a toast and the response
        // is still handled.
        if ((params?.contentLength() ?: 0L) > 1024 * 1024 * 32) {
            Garnetix.showToast(Garnetix.getStr(R.string.max_file_size_2mb))
        }

        loaderView?.visibility = View.GONE

        if (responseBody == null) {
            // With no HTTP status, as after a timeout, the message reads "unexpected api error:0".
            listener.onError("$UNEXPECTED_ERROR:$responseCode", if (isUnavailable) 999 else 0)
        } else {
            // A substring match anywhere in the URL, query included, selects the login scheme.
            if (httpRequest.contains("login") || httpRequest.contains("owner")) {
                processLoginResponse()
            } else {
                processBeautyResponse()
            }
        }
        progressDialog?.dismiss()
    }

    /**
     * A present, non-null data field, or neither data nor error, counts as success; an error of 0
     * is success too after the String "{}" is stored under data; any other error goes to onError
     * with the message, or the generic text, and the code from parseCode.
     */
    private fun processLoginResponse() {
        try {
            val jsonObject = JSONObject(responseBody)
            if (jsonObject.isNull(DATA)) {
                if (jsonObject.isNull(ERROR)) {
                    listener.onAnswerReceived(jsonObject)
                } else {
                    // A non-numeric error value throws JSONException here and ends in onError with
                    // code 0.
                    val errorCode = jsonObject.getInt(ERROR)
                    if (errorCode == 0) {
                        jsonObject.put(DATA, "{}")
                        listener.onAnswerReceived(jsonObject)
                    } else {
                        val grabCode = parseCode(jsonObject)
                        listener.onError(if (jsonObject.isNull(MESSAGE)) UNEXPECTED_ERROR else jsonObject.getString(MESSAGE), grabCode)
                    }
                }
            } else {
                listener.onAnswerReceived(jsonObject)
            }
        } catch (e: JSONException) {
            // On a parse failure the listener receives onError with code 0.
            e.printStackTrace()
            listener.onError("$UNEXPECTED_ERROR:$responseCode", 0)
        }
    }

    /**
     * An HTTP 401 wins over any code in the body; otherwise symbolic codes map to constants and
     * digit strings are parsed: "USER_NUMBER_NOT_FOUND" gives 22, "DIALOG_NOT_FOUND" 777, "42" 42
     * and any other text 1.
     */
    private fun parseCode(jsonObject: JSONObject): Int {
        if (responseCode == 401) {
            return 401
        }

        var grabCode: Int

        val json = JSON(jsonObject)

        val codeJsonType = json.getString(CODE)
        // Если код вообще не обнаружен
        if (codeJsonType == null) {
            // When no string is found for code, the same key is read as an int.
            grabCode = json.getInt(CODE)
        } else {
            if (codeJsonType == "USER_NUMBER_NOT_FOUND") {
                grabCode = USER_NUMBER_NOT_FOUND
            } else if (codeJsonType == "DIALOG_NOT_FOUND") {
                grabCode = DIALOG_NOT_FOUND
            } else {
                grabCode = if (TextUtils.isDigitsOnly(codeJsonType)) {
                    Integer.parseInt(codeJsonType)
                } else 1
            }
        }
        return grabCode
    }

    /**
     * Every other endpoint must send an error object whose code is 0 on success; a missing error
     * object or message throws JSONException, reported as code 0. A JSONException raised inside
     * the listener's onAnswerReceived is caught here too.
     */
    private fun processBeautyResponse() {
        try {
            val jsonObject = JSONObject(responseBody)
            val errorJsonObject = jsonObject.getJSONObject("error")
            val code = parseCode(errorJsonObject)

            if (code == 0) {
                listener.onAnswerReceived(jsonObject)
            } else {
                listener.onError(errorJsonObject.getString(MESSAGE), code)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            listener.onError("$UNEXPECTED_ERROR:$responseCode", 0)
        }
    }

    companion object {
        private const val DATA = "data"
        private const val CODE = "code"
        private const val MESSAGE = "message"
        private const val ERROR = "error"
        private const val ERROR_FROM_API = "Error from api"

        /**
         * Public so listeners can compare the codes parseCode returns for the symbolic values.
         */
        const val USER_NUMBER_NOT_FOUND = 22
        private const val UNEXPECTED_ERROR = "unexpected api error"

        const val DIALOG_NOT_FOUND = 777

        const val DEV = "DEV"
        const val LIVE = "LIVE"
    }

}
