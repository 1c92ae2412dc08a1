package app.menu

import com.vk.dratavan.live.base.LiveStatNew

/** The actions of a live video's menu and the state the menu is drawn from. */
interface LiveMenuActions {
    fun start()
    fun onDestroy()
    fun onItemSelected(id: Int)
    fun checkAccess()
    fun addFriend()
    fun removeFriend()
    fun toggleSubscription(subscribe: Boolean)
    fun shareVideo()
    fun share()
    fun copyLink()
    fun saveVideo()
    fun removeVideo()
    fun isEnabled(): Boolean
    fun canSubscribe(): Boolean
    fun canShare(): Boolean
    fun isSubscribed(): Boolean
    fun isBusy(): Boolean
    fun hasOwner(): Boolean
    fun isOwnVideo(): Boolean
    fun isSuppressed(): Boolean
    fun setSuppressed(suppressed: Boolean)
    /** What runs when the menu is destroyed. */
    fun setTask(task: Runnable)
    fun setStatNew(statNew: LiveStatNew)
}
