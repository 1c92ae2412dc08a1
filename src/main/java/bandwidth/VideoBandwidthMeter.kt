/*
 * Wraps ExoPlayer's default bandwidth meter so that one meter feeds both its own estimate and
 * extra transfer listeners. Players get this object as their transfer listener; each transfer
 * callback first updates the shared meter, then passes the same call to each registered listener.
 * Bitrate estimates and event listeners go straight to the shared meter.
 */
package bandwidth

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.TransferListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The players' bandwidth meter: estimates come from the default meter, and every transfer it sees
 * is also handed to the added transfer listeners.
 */
class VideoBandwidthMeter(context: Context) : BandwidthMeter, TransferListener {

    /**
     * getSingletonInstance returns one meter for the whole process, so every instance of this
     * class reads and feeds the same estimate.
     */
    private val meter = DefaultBandwidthMeter.getSingletonInstance(context)
    /**
     * A copy-on-write set means adding or removing a listener during a callback does not disturb
     * the loop in progress, and a listener added twice is called once.
     */
    private val transferListeners = CopyOnWriteArraySet<TransferListener>()

    fun addTransferListener(listener: TransferListener) {
        transferListeners.add(listener)
    }

    fun removeTransferListener(listener: TransferListener) {
        transferListeners.remove(listener)
    }

    override fun getBitrateEstimate(): Long = meter.bitrateEstimate

    /**
     * Returns this rather than the inner meter; otherwise transfers would skip the added
     * listeners.
     */
    override fun getTransferListener(): TransferListener = this

    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        meter.addEventListener(eventHandler, eventListener)
    }

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        meter.removeEventListener(eventListener)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        meter.onTransferInitializing(source, dataSpec, isNetwork)
        transferListeners.forEach { it.onTransferInitializing(source, dataSpec, isNetwork) }
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        meter.onTransferStart(source, dataSpec, isNetwork)
        transferListeners.forEach { it.onTransferStart(source, dataSpec, isNetwork) }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        meter.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)
        transferListeners.forEach { it.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred) }
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        meter.onTransferEnd(source, dataSpec, isNetwork)
        transferListeners.forEach { it.onTransferEnd(source, dataSpec, isNetwork) }
    }
}
