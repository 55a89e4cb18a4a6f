/*
 * Holds backend base URLs as mutable singleton state, each made by inserting one domain into a
 * fixed host pattern. updateDefault replaces the domain, marks fetched, and rebuilds all eight
 * URLs from it, so it is the path that keeps them consistent.
 */
package ru.garnetix.migration.data

@Suppress("MemberVisibilityCanBePrivate")
object Api {
    /**
     * Starts false and is set only by updateDefault; nothing here clears it.
     */
    var fetched = false
    var default = "garnetix.net"

    /**
     * These initializers read default once; later writes to default alone leave every URL on the
     * old host.
     */
    var legacy = String.format("https://api-beauty.%s/", default)
    var login = String.format("https://login.%s/api/", default)
    var auth = String.format("https://auth.%s/api/", default)
    var chat = String.format("https://chat.%s/api/", default)
    var garnetix = String.format("https://%s/api/", default)
    var support = String.format("https://support.%s/", default)
    var main = String.format("https://%s/", default)
    var file = String.format("https://f1.%s/", default)

    fun updateDefault(value: String) {
        fetched = true
        default = value

        legacy = String.format("https://api-beauty.%s/", default)
        this.login = String.format("https://login.%s/api/", default)
        auth = String.format("https://auth.%s/api/", default)
        chat = String.format("https://chat.%s/api/", default)
        garnetix = String.format("https://%s/api/", default)
        support = String.format("https://support.%s/", default)
        main = String.format("https://%s/", default)
        file = String.format("https://f1.%s/", default)
    }
}
