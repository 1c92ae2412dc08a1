/*
 * Wraps a media3 BandwidthMeter chosen by name through SpeedTestMeters and also exposes it as a
 * BandwidthEstimator. Reads of the estimates and event listener calls go straight to the inner
 * meter. Transfer events enter through the single TransferListener returned by
 * getTransferListener. They are then fanned out to the inner meter and to the listeners added with
 * addListener.
 */
package one.video.exo.speedtest

import android.content.Context
import android.os.Handler
import config.ExtraProcessors
import java.util.concurrent.CopyOnWriteArrayList
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter

@Suppress("DEPRECATION")
class SpeedTestBandwidthMeter(
    val context: Context,
) : BandwidthEstimator, BandwidthMeter {

    /**
     * Built on first use, not in the constructor, so ExtraProcessors.bandwidthMeterType() is read
     * once at that moment, and later changes to it do not replace the meter.
     */
    private val meter by lazy {
        SpeedTestMeters.getMeters().createBandwidthMeter(context, model = ExtraProcessors.bandwidthMeterType())
    }

    /**
     * Any of these reads can be the first use of meter and so trigger its construction.
     */
    override fun getTimeToFirstByteEstimateUs(): Long {
        return meter.timeToFirstByteEstimateUs
    }

    override fun getBitrateEstimate(): Long {
        return meter.bitrateEstimate
    }

    override fun addEventListener(
        eventHandler: Handler,
        eventListener: BandwidthMeter.EventListener,
    ) {
        meter.addEventListener(
            eventHandler,
            eventListener,
        )
    }

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        meter.removeEventListener(eventListener)
    }

    /**
     * Returns the same object on every call. Nothing else in this class feeds the inner meter, so
     * data sources must report their transfers through it.
     */
    override fun getTransferListener(): TransferListener {
        return listener
    }

    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while an event is being
     * dispatched. That dispatch finishes over the list as it was when forEach began.
     */
    private val listeners = CopyOnWriteArrayList<TransferListener>()

    /**
     * Each event goes first to the inner meter, when it is a TransferListener, and then to every added listener
     * in order.
     */
    private val listener: TransferListener = object : TransferListener {

        override fun onBytesTransferred(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean,
            bytesTransferred: Int,
        ) {
            (meter as? TransferListener)?.onBytesTransferred(
                source,
                dataSpec,
                isNetwork,
                bytesTransferred,
            )

            listeners.forEach {
                it.onBytesTransferred(
                    source,
                    dataSpec,
                    isNetwork,
                    bytesTransferred,
                )
            }
        }

        override fun onTransferInitializing(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean,
        ) {
            (meter as? TransferListener)?.onTransferInitializing(
                source,
                dataSpec,
                isNetwork,
            )

            listeners.forEach {
                it.onTransferInitializing(
                    source,
                    dataSpec,
                    isNetwork,
                )
            }
        }

        override fun onTransferStart(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean,
        ) {
            (meter as? TransferListener)?.onTransferStart(
                source,
                dataSpec,
                isNetwork,
            )

            listeners.forEach {
                it.onTransferStart(
                    source,
                    dataSpec,
                    isNetwork,
                )
            }
        }

        override fun onTransferEnd(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean,
        ) {
            (meter as? TransferListener)?.onTransferEnd(
                source,
                dataSpec,
                isNetwork,
            )
            listeners.forEach {
                it.onTransferEnd(
                    source,
                    dataSpec,
                    isNetwork,
                )
            }
        }
    }

    /**
     * The same listener added twice receives each event twice, and each removeListener call drops
     * one occurrence.
     */
    fun addListener(listener: TransferListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: TransferListener) {
        listeners.remove(listener)
    }
}
