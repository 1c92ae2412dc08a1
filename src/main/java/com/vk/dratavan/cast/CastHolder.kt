/*
 * When the cast feature is available, the block given to CastFeature.initialize builds a cast
 * manager from the player supplier, starts casting on it, then calls onInitialized.
 */
package com.vk.dratavan.cast

import android.content.Context
import castsupport.CastFeature
import com.vk.dratavan.autoplay.VideoAutoPlayer

class CastHolder(context: Context, val videoProvider: () -> VideoAutoPlayer?) {

    /**
     * Stays null until that block runs, and stays null if createCastManager returns null.
     */
    var castManager: CastManager? = null

    init {
        if (CastFeature.isAvailable(context)) {
            CastFeature.initialize(context) {
                castManager = CastUtils.createCastManager(context, videoProvider)?.also {
                    it.startCasting()
                }
                CastFeature.onInitialized()
            }
        }
    }
}
