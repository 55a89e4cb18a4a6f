/*
 * Push subclass for bonus messages. Its launch Intent carries only the type value and ignores the
 * JSON fields.
 */
package ru.garnetix.firebase.message

import android.content.Intent

import ru.garnetix.firebase.Push
import ru.garnetix.http.json.JSON

/**
 * Пуш о бонусе
 */
class BonusPush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val intent = Intent()
        intent.putExtra("type", type)
        return intent
    }
}
