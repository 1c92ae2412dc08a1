/*
 * Lazily creates one shared SpeedTestBandwidthMeter with double-checked locking on this object,
 * and only the first caller's context is used.
 */
package one.video.exo.speedtest

import android.content.Context
import androidx.media3.datasource.TransferListener

object SpeedTestHolder {

    @Volatile
    private var estimator: BandwidthEstimator? = null

    fun getBandwidthEstimator(context: Context): BandwidthEstimator? {
        if (estimator == null) {
            synchronized(
                this,
            ) {
                if (estimator == null) estimator = SpeedTestBandwidthMeter(context = context)
            }
        }
        return estimator
    }

    fun getTransferListener(context: Context): TransferListener {
        // The cast holds because estimator is only ever assigned a SpeedTestBandwidthMeter.
        return (getBandwidthEstimator(context) as SpeedTestBandwidthMeter).getTransferListener()
    }
}
