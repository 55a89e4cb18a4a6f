/*
 * A message predicate that is true when the message's id is in the given list.
 */
package ru.garnetix.fragment.chat

import ru.garnetix.migration.entity.Message
import java.util.ArrayList

class ReadMessageFilter(private val ids: ArrayList<Int>) : (Message) -> Boolean{
    override fun invoke(it: Message): Boolean {
        return ids.contains(it.id)
    }
}
