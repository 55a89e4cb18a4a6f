/*
 * Turns a failed request's Throwable into a RestError ready to display. The global flag is copied
 * into isGlobal on every path. Connectivity is checked first. Listed network, SSL, URL and
 * malformed-JSON exceptions become a BAD_DNS error. A Retrofit HttpException is parsed from its
 * error body, and anything else gets the generic loading message.
 */
package ru.garnetix.migration.common.core.error

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import retrofit2.HttpException
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import java.io.IOException
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException
import javax.security.cert.CertificateException

class RestErrorFactory {

    /**
     * создает обертку над ошибкой
     * @param throwable ошибка
     * @param global ошибка на весь экран
     */
    fun createError(throwable: Throwable, global: Boolean): RestError {
        return when {
            // Checked before the exception type, so any failure while offline reports
            // NO_CONNECTION, even an HttpException.
            !Garnetix.isConnectionAvailable() -> createConnectionError(global)
            throwable is URISyntaxException -> createDnsError(global)
            throwable is ProtocolException -> createDnsError(global)
            throwable is UnknownHostException -> createDnsError(global)
            throwable is SocketException -> createDnsError(global)
            throwable is SocketTimeoutException -> createDnsError(global)
            throwable is MalformedJsonException -> createDnsError(global)
            throwable is SSLHandshakeException -> createDnsError(global)
            throwable is SSLProtocolException -> createDnsError(global)
            throwable is CertificateException -> createDnsError(global)
            throwable is MalformedURLException -> createDnsError(global)
            throwable is HttpException -> createJSONRestError(throwable, global)
            else -> createSimpleError(global)
        }
    }

    private fun createConnectionError(global: Boolean): RestError {
        return ApiError().apply {
            // Gives httpCode -1 and leaves code null.
            httpCode = ApiError.NO_CONNECTION
            message = Garnetix.getStr(R.string.error_0)
            isGlobal = global
        }
    }

    /**
     * Public, unlike the other builders, so callers can create a DNS error directly. httpCode
     * stays 0.
     */
    fun createDnsError(global: Boolean): RestError {
        return ApiError().apply {
            code = ApiError.BAD_DNS
            message = Garnetix.getStr(R.string.error_dns)
            isGlobal = global
        }
    }

    /**
     * For example, a 404 whose body parses but has no message gets httpCode 404 and the loading
     * text. If reading the body throws IOException, the result is the simple error and httpCode 0
     * is reported instead of 404.
     */
    private fun createJSONRestError(httpException: HttpException, global: Boolean): RestError {
        return try {
            createFromResponse(httpException).apply {
                httpCode = httpException.code()
                isGlobal = global
                if (message == null) message = Garnetix.getStr(R.string.error_loading)
            }
        } catch (e: IOException) {
            createSimpleError(global)
        }
    }

    private fun createSimpleError(global: Boolean): RestError {
        val message = Garnetix.getStr(R.string.error_loading)
        // httpCode stays 0, which equals UNEXPECTED, and code stays null.
        return ApiError(isGlobal = global, message = message)
    }

    @Throws(IOException::class)
    private fun createFromResponse(error: HttpException): ApiError {
        // This empty default is returned when the body is missing, empty or unparsable. The caller
        // then fills in the message.
        var errorResponse = ApiError()

        val body = error.response()?.errorBody()
        // string() may throw IOException, which propagates to createJSONRestError. A null body
        // leaves str null, Gson then returns null, and the default is kept.
        val str = body?.string()

        try {
            val response = Gson().fromJson(str, ErrorResponse::class.java)
            if (response != null && response.error != null) {
                // The parsed object is returned as is. Its httpCode and isGlobal are then
                // overwritten by createJSONRestError.
                errorResponse = response.error!!
            }
        } catch (e: IllegalStateException) {
            // Ошибка разбора ответа
        } catch (e: JsonSyntaxException) {
            // Пришел невалидный ответ
        }
        return errorResponse
    }
}
