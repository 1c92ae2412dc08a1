package meters

import android.content.Context
import bandwidth.VideoBandwidthMeter
import com.google.android.exoplayer2.upstream.BandwidthMeter

/**
 * One bandwidth meter shared by all players, made on first use.
 */
object BandwidthMeterHolder {

    private var meter: VideoBandwidthMeter? = null

    @Synchronized
    fun get(context: Context): BandwidthMeter =
        meter ?: VideoBandwidthMeter(context.applicationContext).also { meter = it }
}
