package com.vk.dratavan.live.base

/**
 * Statistics of one live broadcast, as the live presenters pass it to sendStat and setLiveStat.
 */
class LiveStatNew {

    /** How many times the viewer switched to another owner's live by scrolling. */
    var ownerSwitches = 0
        private set

    fun onOwnerSwitched() {
        ownerSwitches++
    }
}
