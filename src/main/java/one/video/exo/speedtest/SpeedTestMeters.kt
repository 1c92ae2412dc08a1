package one.video.exo.speedtest

import android.content.Context
import config.ExtraProcessors
import androidx.media3.exoplayer.upstream.TimeToFirstByteEstimator as n_2
import androidx.media3.exoplayer.upstream.experimental.BandwidthEstimator as a_2
import androidx.media3.exoplayer.upstream.experimental.CombinedParallelSampleBandwidthEstimator as c_2
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter as e_2
import androidx.media3.exoplayer.upstream.experimental.ExponentialWeightedAverageStatistic as f_2
import androidx.media3.exoplayer.upstream.experimental.ExponentialWeightedAverageTimeToFirstByteEstimator as g_2
import androidx.media3.exoplayer.upstream.experimental.PercentileTimeToFirstByteEstimator as h_2
import androidx.media3.exoplayer.upstream.experimental.SlidingPercentileBandwidthStatistic as i_2
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic as k_2
import androidx.media3.exoplayer.upstream.experimental.SplitParallelSampleBandwidthEstimator as l_2
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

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
        fun buildMeter(context: Context, estimator: a_2, rttEstimator: n_2): BandwidthMeter {
            return e_2
                .Builder(context)
                .setBandwidthEstimator(estimator)
                .setTimeToFirstByteEstimator(rttEstimator)
                .build()
        }

        /**
         * Fallback meter built with DefaultBandwidthMeter, seeded only with the initial bitrate estimate from
         * ExtraProcessors.
         */
        fun buildDefaultMeter(context: Context): BandwidthMeter {
            return DefaultBandwidthMeter
                .Builder(context)
                .setInitialBitrateEstimate(ExtraProcessors.initialBitrateEstimate())
                .build()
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
    fun createBandwidthMeter(context: Context, model: String?): BandwidthMeter {
        // The model name selects the estimator builder, its bandwidth statistic and the RTT estimator.
        return when (model) {
            "combined_ewa_bandwidth_ewa_rtt" -> buildMeter(
                context,
                c_2
                    .Builder()
                    .setBandwidthStatistic(f_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                g_2(),
            )
            "combined_ewa_bandwidth_percentile_rtt" -> buildMeter(
                context,
                c_2
                    .Builder()
                    .setBandwidthStatistic(f_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                h_2(),
            )
            "combined_percentile_bandwidth_ewa_rtt" -> buildMeter(
                context,
                c_2
                    .Builder()
                    .setBandwidthStatistic(i_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                g_2(),
            )
            "combined_percentile_bandwidth_percentile_rtt" -> buildMeter(
                context,
                c_2
                    .Builder()
                    .setBandwidthStatistic(i_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                h_2(),
            )
            "combined_weighted_avg_bandwidth_ewa_rtt" -> buildMeter(
                context,
                c_2
                    .Builder()
                    .setBandwidthStatistic(k_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                g_2(),
            )
            "combined_weighted_avg_bandwidth_percentile_rtt" -> buildMeter(
                context,
                c_2
                    .Builder()
                    .setBandwidthStatistic(k_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                h_2(),
            )
            "split_ewa_bandwidth_ewa_rtt" -> buildMeter(
                context,
                l_2
                    .Builder()
                    .setBandwidthStatistic(f_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                g_2(),
            )
            "split_ewa_bandwidth_percentile_rtt" -> buildMeter(
                context,
                l_2
                    .Builder()
                    .setBandwidthStatistic(f_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                h_2(),
            )
            "split_percentile_bandwidth_ewa_rtt" -> buildMeter(
                context,
                l_2
                    .Builder()
                    .setBandwidthStatistic(i_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                g_2(),
            )
            "split_percentile_bandwidth_percentile_rtt" -> buildMeter(
                context,
                l_2
                    .Builder()
                    .setBandwidthStatistic(i_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                h_2(),
            )
            "split_weighted_avg_bandwidth_ewa_rtt" -> buildMeter(
                context,
                l_2
                    .Builder()
                    .setBandwidthStatistic(k_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                g_2(),
            )
            "split_weighted_avg_bandwidth_percentile_rtt" -> buildMeter(
                context,
                l_2
                    .Builder()
                    .setBandwidthStatistic(k_2())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                h_2(),
            )
            "default" -> buildDefaultMeter(context)
            else -> buildDefaultMeter(context)
        }
    }
}
