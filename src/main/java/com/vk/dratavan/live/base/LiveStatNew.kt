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

    /** How many times the live's link was copied and the live added to the viewer's videos. */
    var linksCopied = 0
        private set
    var videosAdded = 0
        private set

    fun onLinkCopied() {
        linksCopied++
    }

    fun onVideoAdded() {
        videosAdded++
    }
}
