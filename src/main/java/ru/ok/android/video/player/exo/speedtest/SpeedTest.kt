package ru.ok.android.video.player.exo.speedtest

import android.content.Context
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

/**
 * The bandwidth meter the players share, whose estimate the debug info shows.
 */
object SpeedTest {
    @JvmStatic
    fun getBandwidthMeter(context: Context): DefaultBandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context)
}
