/*
 * Keeps one shared Badges object and two listener lists in a process-wide singleton. Replacing the
 * object, updating its entries or chat count, or resetting a counter all end in setBadges, which
 * notifies listeners on the main thread. Callers should subscribe before changes they want to see
 * and unsubscribe when done, since the lists keep every added callback.
 */
package ru.garnetix.migration.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.garnetix.migration.entity.Badges

object BadgesHolder {

    //region hard fields
    private val callbacks = ArrayList<BadgesCallback>()
    private val allCallbacks = ArrayList<AllBadgesCallback>()
    /**
     * Only assigning a whole new Badges object notifies listeners; changing its fields directly
     * from outside does not, so use the update methods for that.
     */
    var badgesData = Badges()
        set(value) {
            field = value
            setBadges()
        }
    //endregion


    //region singleton
    fun getInstance() : BadgesHolder  = this

    fun getAll() : String {
        val i = badgesData.all
        // Counts above 100 come back as "99": 150 gives "99", while exactly 100 gives "100".
        return if (i > 100) "99" else i.toString()
    }

    fun getJournal() = badgesData.entries

    fun getChat() = badgesData.chat
    //endregion


    //region interface
    fun subscribeToAll(callback: AllBadgesCallback) {
        allCallbacks.add(callback)
    }

    fun unsubscribeOutAll(callback: AllBadgesCallback) {
        allCallbacks.remove(callback)
    }

    fun subscribeProject(callback: BadgesCallback) {
        callbacks.add(callback)
    }

    fun unsubscribeProject(callback: BadgesCallback) {
        callbacks.remove(callback)
    }
    //endregion


    //region methods utils
    fun updateBadgesJournal(journal: Int) {
        badgesData.entries = (journal)
        setBadges()
    }

    fun updateBadgesChat(chat: Int) {
        badgesData.chat = chat
        setBadges()
    }

    fun reset(controller: String) {
        val badges = badgesData

        // Any other controller value changes no counter, but listeners are still notified.
        when (controller) {
            "journal" -> badges.entries = 0
            "chat" -> badges.chat = 0
        }

        setBadges()
    }
    //endregion


    //region setters
    private fun setBadges() {
        // Notification runs later on the main dispatcher, so listeners read badgesData as it is at
        // that moment. All-badge listeners are always called before project listeners.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                for (callback in allCallbacks) callback.onBadgesUpdated(badgesData)
                for (callback in callbacks) callback.onCountChanged(badgesData)
            }
        }
    }
    //endregion


    //region callback
    interface AllBadgesCallback {
        fun onBadgesUpdated(badgesData: Badges)
    }

    interface BadgesCallback {
        fun onCountChanged(badges: Badges)
    }
    //endregion
}
