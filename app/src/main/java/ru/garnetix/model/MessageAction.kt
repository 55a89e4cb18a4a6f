package ru.garnetix.model

import androidx.annotation.StringRes
import ru.garnetix.http.json.JSON

/**
 * One line of a message's history: either an action of the message itself (label is a string
 * resource, e.g. "sent") or a reader of it (label 0, with the reader's name and icon).
 */
class MessageAction(var date: Long, @StringRes var label: Int) {

    var userId: Int = 0
    var name: String? = null
    var icon: String? = null

    /**
     * A reader from message/readers/; the server sends the date in seconds.
     */
    constructor(json: JSON) : this(json.getLong("date") * 1000, 0) {
        userId = json.getInt("id")
        name = json.getString("name")
        icon = json.getString("icon")
    }

    val isReader: Boolean
        get() = label == 0
}
