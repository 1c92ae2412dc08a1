/*
 * Makes one ad request per instance through a_2.h with the ad's slot id, the slot and the context,
 * and registers itself as the a_2.a_3 callback. It keeps the engine passed to a so that playback
 * state and resume calls can be forwarded to it.
 */
package com.vk.dratavan.ad

import adsdk.AdSdk
import android.content.Context
import com.my.target.a_2
import com.vk.dto.common.InstreamAd

class InstreamAdLoader(
    private val context: Context,
    private val instreamAd: InstreamAd,
    private val slot: Int,
) : a_2.a_3 {

    private var loaded = false
    private var adEngine: a_2? = null

    init {
        AdSdk.setDebugMode(false)
    }

    override fun a(engine: a_2) {
        adEngine = engine
    }

    override fun b(engine: a_2, reason: String) {
        adEngine = null
    }

    fun loadAd() {
        // Repeat calls return early, and the flag is never reset, so a second request needs a new
        // loader.
        if(loaded) return
        a_2.h(instreamAd.slotId, slot, context).apply {
            i(this@InstreamAdLoader)
            for ((key, value) in instreamAd.params) {
                // Every param except _SITEID is forwarded.
                if (key != "_SITEID") {
                    a().putParam(key, value)
                }
            }
            g()
        }
        loaded = true
    }

    fun setPlaying(isPlaying: Boolean) {
        // With no engine held (before a, or after b clears it), this does nothing.
        adEngine?.k(isPlaying)
    }

    fun resume() {
        adEngine?.l()
    }

    companion object
}
