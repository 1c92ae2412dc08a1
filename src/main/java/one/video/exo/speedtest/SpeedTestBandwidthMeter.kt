package one.video.exo.speedtest

import android.content.Context
import android.os.Handler
import config.ExtraProcessors
import java.util.concurrent.CopyOnWriteArrayList
import p3.g_2
import p3.p_2

/**
 * Wraps the meter chosen by ExtraProcessors.bandwidthMeterType(). It forwards transfer events both
 * to that meter and to added listeners.
 */
@Suppress("DEPRECATION")
class SpeedTestBandwidthMeter(
    val context: Context,
) : BandwidthEstimator, l4.d_2 {

    /**
     * Created on first use, so the meter type is read at that moment rather than at construction.
     */
    private val meter by lazy {
        SpeedTestMeters.getMeters().createBandwidthMeter(context, model = ExtraProcessors.bandwidthMeterType())
    }

    override fun a(): Long {
        return meter.a()
    }

    override fun b(): Long {
        return meter.b()
    }

    override fun getBitrateEstimate(): Long {
        return b()
    }

    override fun c(
        eventHandler: Handler,
        eventListener: l4.d_2.a_2,
    ) {
        meter.c(
            eventHandler,
            eventListener,
        )
    }

    override fun d(eventListener: l4.d_2.a_2) {
        meter.d(eventListener)
    }

    /**
     * Returns the forwarding listener rather than the inner meter's own, so added listeners also
     * see transfer events.
     */
    override fun g(): p_2 {
        return listener
    }

    /**
     * The copy-on-write list lets listeners be added or removed while events are being forwarded.
     */
    private val listeners = CopyOnWriteArrayList<p_2>()

    /**
     * Each event goes first to the inner meter, when it is a p_2, and then to every added listener
     * in order.
     */
    private val listener: p_2 = object : p_2 {

        override fun h(
            source: androidx.media3.datasource.a_2,
            dataSpec: g_2,
            isNetwork: Boolean,
            bytesTransferred: Int,
        ) {
            (meter as? p_2)?.h(
                source,
                dataSpec,
                isNetwork,
                bytesTransferred,
            )

            listeners.forEach {
                it.h(
                    source,
                    dataSpec,
                    isNetwork,
                    bytesTransferred,
                )
            }
        }

        override fun e(
            source: androidx.media3.datasource.a_2,
            dataSpec: g_2,
            isNetwork: Boolean,
        ) {
            (meter as? p_2)?.e(
                source,
                dataSpec,
                isNetwork,
            )

            listeners.forEach {
                it.e(
                    source,
                    dataSpec,
                    isNetwork,
                )
            }
        }

        override fun f(
            source: androidx.media3.datasource.a_2,
            dataSpec: g_2,
            isNetwork: Boolean,
        ) {
            (meter as? p_2)?.f(
                source,
                dataSpec,
                isNetwork,
            )

            listeners.forEach {
                it.f(
                    source,
                    dataSpec,
                    isNetwork,
                )
            }
        }

        override fun i(
            source: androidx.media3.datasource.a_2,
            dataSpec: g_2,
            isNetwork: Boolean,
        ) {
            (meter as? p_2)?.i(
                source,
                dataSpec,
                isNetwork,
            )
            listeners.forEach {
                it.i(
                    source,
                    dataSpec,
                    isNetwork,
                )
            }
        }
    }

    fun addListener(listener: p_2) {
        listeners.add(listener)
    }

    fun removeListener(listener: p_2) {
        listeners.remove(listener)
    }
}
