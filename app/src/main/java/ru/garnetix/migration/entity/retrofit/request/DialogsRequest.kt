/*
 * Request map with fixed interface, msg and app entries plus the given time; fresh is added only
 * when true.
 */
package ru.garnetix.migration.entity.retrofit.request

class DialogsRequest(val time: Long, val fresh: Boolean) : HashMap<String, String?>() {
    init {
        put("interface","user")
        put("msg", "1")
        put("app", "YOUR_APP_ID")
        put("time", time.toString())
        if (fresh) put("fresh", "1")

    }
}
