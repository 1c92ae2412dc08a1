package one.video.exo.speedtest

import android.content.Context
import config.ExtraProcessors
import l4.n_2
import m4.a_2
import m4.c_2
import m4.e_2
import m4.f_2
import m4.g_2
import m4.h_2
import m4.i_2
import m4.k_2
import m4.l_2

/**
 * Builds bandwidth meters by name. It holds no state, so the one shared instance can serve every
 * caller.
 */
@Suppress("DEPRECATION")
class SpeedTestMeters {

    companion object Factory {

        private val INSTANCE = SpeedTestMeters()

        /**
         * Combines a bandwidth estimator and an RTT estimator into one meter through the e_2
         * builder.
         */
        fun buildMeter(context: Context, estimator: a_2, rttEstimator: n_2): l4.d_2 {
            return e_2
                .b_2(context)
                .c(estimator)
                .d(rttEstimator)
                .a()
        }

        /**
         * Fallback meter built with l4.i_2, seeded only with the initial bitrate estimate from
         * ExtraProcessors.
         */
        fun buildDefaultMeter(context: Context): l4.d_2 {
            return l4.i_2
                .b_2(context)
                .c(ExtraProcessors.initialBitrateEstimate())
                .a()
        }

        /**
         * Each createBandwidthMeter call builds a new meter, so sharing this instance shares no
         * meter state.
         */
        fun getMeters(): SpeedTestMeters = INSTANCE
    }

    /**
     * Names read as combined or split, then the bandwidth statistic, then the RTT statistic.
     * "combined" uses c_2 and "split" uses l_2. The ewa, percentile and weighted_avg bandwidth
     * statistics map to f_2, i_2 and k_2. The ewa and percentile RTT statistics map to g_2 and
     * h_2. Every estimator gets the same minSamples and minBytesTransferred thresholds. A null,
     * "default" or unknown name yields the default meter.
     */
    fun createBandwidthMeter(context: Context, model: String?): l4.d_2 {
        // The model name selects the estimator builder, its bandwidth statistic and the RTT estimator.
        return when (model) {
            "combined_ewa_bandwidth_ewa_rtt" -> buildMeter(
                context,
                c_2
                    .b_2()
                    .f(f_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                g_2(),
            )
            "combined_ewa_bandwidth_percentile_rtt" -> buildMeter(
                context,
                c_2
                    .b_2()
                    .f(f_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                h_2(),
            )
            "combined_percentile_bandwidth_ewa_rtt" -> buildMeter(
                context,
                c_2
                    .b_2()
                    .f(i_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                g_2(),
            )
            "combined_percentile_bandwidth_percentile_rtt" -> buildMeter(
                context,
                c_2
                    .b_2()
                    .f(i_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                h_2(),
            )
            "combined_weighted_avg_bandwidth_ewa_rtt" -> buildMeter(
                context,
                c_2
                    .b_2()
                    .f(k_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                g_2(),
            )
            "combined_weighted_avg_bandwidth_percentile_rtt" -> buildMeter(
                context,
                c_2
                    .b_2()
                    .f(k_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                h_2(),
            )
            "split_ewa_bandwidth_ewa_rtt" -> buildMeter(
                context,
                l_2
                    .b_2()
                    .f(f_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                g_2(),
            )
            "split_ewa_bandwidth_percentile_rtt" -> buildMeter(
                context,
                l_2
                    .b_2()
                    .f(f_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                h_2(),
            )
            "split_percentile_bandwidth_ewa_rtt" -> buildMeter(
                context,
                l_2
                    .b_2()
                    .f(i_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                g_2(),
            )
            "split_percentile_bandwidth_percentile_rtt" -> buildMeter(
                context,
                l_2
                    .b_2()
                    .f(i_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                h_2(),
            )
            "split_weighted_avg_bandwidth_ewa_rtt" -> buildMeter(
                context,
                l_2
                    .b_2()
                    .f(k_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                g_2(),
            )
            "split_weighted_avg_bandwidth_percentile_rtt" -> buildMeter(
                context,
                l_2
                    .b_2()
                    .f(k_2())
                    .g(ExtraProcessors.minSamples())
                    .h(ExtraProcessors.minBytesTransferred())
                    .e(),
                h_2(),
            )
            "default" -> buildDefaultMeter(context)
            else -> buildDefaultMeter(context)
        }
    }
}
