/*
 * Supplies the system PowerManager, fetched from the VideoView's context on every call, as a
 * zero-argument function.
 */
package com.vk.dratavan.ui

import android.os.PowerManager

class PowerManagerProvider(
    private val videoView: VideoView,
) : Function0<PowerManager> {

    override fun invoke(): PowerManager {
        return videoView.context.getSystemService("power") as PowerManager
    }
}
