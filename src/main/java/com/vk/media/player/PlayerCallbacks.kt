/*
 * Lists the events a player sends to a tracker: preparation, position, resume, detach, completion
 * and reset, plus queries about source and cache state.
 */
package com.vk.media.player

interface PlayerCallbacks {
    fun onPrepare(url: String, type: String, mime: String, quality: Int, codec: String, info: String, isLive: Boolean)
    fun onComplete()
    fun isCached(quality: Int, position: Long): Boolean
    fun onPosition(posMs: Long)
    fun setSourceInfo(url: String, quality: Int)
    fun onResume()
    fun onDetach()
    fun hasSource(): Boolean
    fun onReset()
}
