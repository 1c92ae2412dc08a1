/*
 * Builds the media3 BandwidthMeter that SpeedTestBandwidthMeter wraps, selected by a model name.
 * Twelve names, covering every pairing of combined or split with three bandwidth statistics and
 * two RTT estimators, build an ExperimentalBandwidthMeter through buildMeter. Every other name
 * falls to buildDefaultMeter. The ExtraProcessors values are read on each build and not stored
 * here. Every call constructs new estimator and statistic objects, so no two meters share sampling
 * state.
 */
package one.video.exo.speedtest

import android.content.Context
import config.ExtraProcessors
import androidx.media3.exoplayer.upstream.TimeToFirstByteEstimator
import androidx.media3.exoplayer.upstream.experimental.BandwidthEstimator
import androidx.media3.exoplayer.upstream.experimental.CombinedParallelSampleBandwidthEstimator
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter
import androidx.media3.exoplayer.upstream.experimental.ExponentialWeightedAverageStatistic
import androidx.media3.exoplayer.upstream.experimental.ExponentialWeightedAverageTimeToFirstByteEstimator
import androidx.media3.exoplayer.upstream.experimental.PercentileTimeToFirstByteEstimator
import androidx.media3.exoplayer.upstream.experimental.SlidingPercentileBandwidthStatistic
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic
import androidx.media3.exoplayer.upstream.experimental.SplitParallelSampleBandwidthEstimator
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

@Suppress("DEPRECATION")
class SpeedTestMeters {

    /**
     * Named Factory, so Java code reaches these members as SpeedTestMeters.Factory.getMeters(),
     * because none is marked JvmStatic. Kotlin code can call SpeedTestMeters.getMeters() directly.
     */
    companion object Factory {

        /**
         * Created when the companion is first initialized. SpeedTestMeters has no fields, so this
         * shared instance carries nothing from one createBandwidthMeter call to the next.
         * getMeters is needed only because createBandwidthMeter is an instance method.
         */
        private val INSTANCE = SpeedTestMeters()

        /**
         * Combines a bandwidth estimator and an RTT estimator into one meter through the ExperimentalBandwidthMeter
         * builder.
         */
        fun buildMeter(context: Context, estimator: BandwidthEstimator, rttEstimator: TimeToFirstByteEstimator): BandwidthMeter {
            // Worked case: for "split_percentile_bandwidth_ewa_rtt", createBandwidthMeter passes
            // in a SplitParallelSampleBandwidthEstimator holding a new
            // SlidingPercentileBandwidthStatistic, plus a new
            // ExponentialWeightedAverageTimeToFirstByteEstimator, and this builder joins them into
            // one meter. Builder settings not set here keep the library's defaults. The minimum
            // samples and bytes are already fixed on the estimator before it arrives, so this
            // method has no say over them.
            return ExperimentalBandwidthMeter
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
            // Reached by both the "default" branch and the else branch. A null name, a typo or a
            // name missing a part, such as "split_ewa_bandwidth" without its RTT suffix, therefore
            // gives this meter silently with no error. Only the starting bitrate is set here,
            // taken from initialBitrateEstimate(). ExtraProcessors.minSamples() and
            // minBytesTransferred() do not apply to this meter.
            return DefaultBandwidthMeter
                .Builder(context)
                .setInitialBitrateEstimate(ExtraProcessors.initialBitrateEstimate())
                .build()
        }

        /**
         * Always returns the same object. Trace from SpeedTestBandwidthMeter:
         * getMeters().createBandwidthMeter(context, ExtraProcessors.bandwidthMeterType()) with
         * "combined_weighted_avg_bandwidth_percentile_rtt" yields a
         * CombinedParallelSampleBandwidthEstimator over a
         * SlidingWeightedAverageBandwidthStatistic, paired with a
         * PercentileTimeToFirstByteEstimator. With null it yields the DefaultBandwidthMeter.
         */
        fun getMeters(): SpeedTestMeters = INSTANCE
    }

    /**
     * Names read as combined or split, then the bandwidth statistic, then the RTT statistic.
     * "combined" uses CombinedParallelSampleBandwidthEstimator and "split" uses SplitParallelSampleBandwidthEstimator. The ewa, percentile and weighted_avg bandwidth
     * statistics map to ExponentialWeightedAverageStatistic, SlidingPercentileBandwidthStatistic and SlidingWeightedAverageBandwidthStatistic. The ewa and percentile RTT statistics map to ExponentialWeightedAverageTimeToFirstByteEstimator and
     * PercentileTimeToFirstByteEstimator. Every estimator gets the same minSamples and minBytesTransferred thresholds. A null,
     * "default" or unknown name yields the default meter.
     */
    fun createBandwidthMeter(context: Context, model: String?): BandwidthMeter {
        // The model name selects the estimator builder, its bandwidth statistic and the RTT estimator.
        return when (model) {
            "combined_ewa_bandwidth_ewa_rtt" -> buildMeter(
                context,
                CombinedParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(ExponentialWeightedAverageStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                ExponentialWeightedAverageTimeToFirstByteEstimator(),
            )
            "combined_ewa_bandwidth_percentile_rtt" -> buildMeter(
                context,
                CombinedParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(ExponentialWeightedAverageStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                PercentileTimeToFirstByteEstimator(),
            )
            "combined_percentile_bandwidth_ewa_rtt" -> buildMeter(
                context,
                CombinedParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(SlidingPercentileBandwidthStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                ExponentialWeightedAverageTimeToFirstByteEstimator(),
            )
            "combined_percentile_bandwidth_percentile_rtt" -> buildMeter(
                context,
                CombinedParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(SlidingPercentileBandwidthStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                PercentileTimeToFirstByteEstimator(),
            )
            "combined_weighted_avg_bandwidth_ewa_rtt" -> buildMeter(
                context,
                CombinedParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(SlidingWeightedAverageBandwidthStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                ExponentialWeightedAverageTimeToFirstByteEstimator(),
            )
            "combined_weighted_avg_bandwidth_percentile_rtt" -> buildMeter(
                context,
                CombinedParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(SlidingWeightedAverageBandwidthStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                PercentileTimeToFirstByteEstimator(),
            )
            "split_ewa_bandwidth_ewa_rtt" -> buildMeter(
                context,
                SplitParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(ExponentialWeightedAverageStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                ExponentialWeightedAverageTimeToFirstByteEstimator(),
            )
            "split_ewa_bandwidth_percentile_rtt" -> buildMeter(
                context,
                SplitParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(ExponentialWeightedAverageStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                PercentileTimeToFirstByteEstimator(),
            )
            "split_percentile_bandwidth_ewa_rtt" -> buildMeter(
                context,
                SplitParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(SlidingPercentileBandwidthStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                ExponentialWeightedAverageTimeToFirstByteEstimator(),
            )
            "split_percentile_bandwidth_percentile_rtt" -> buildMeter(
                context,
                SplitParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(SlidingPercentileBandwidthStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                PercentileTimeToFirstByteEstimator(),
            )
            "split_weighted_avg_bandwidth_ewa_rtt" -> buildMeter(
                context,
                SplitParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(SlidingWeightedAverageBandwidthStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                ExponentialWeightedAverageTimeToFirstByteEstimator(),
            )
            "split_weighted_avg_bandwidth_percentile_rtt" -> buildMeter(
                context,
                SplitParallelSampleBandwidthEstimator
                    .Builder()
                    .setBandwidthStatistic(SlidingWeightedAverageBandwidthStatistic())
                    .setMinSamples(ExtraProcessors.minSamples())
                    .setMinBytesTransferred(ExtraProcessors.minBytesTransferred())
                    .build(),
                PercentileTimeToFirstByteEstimator(),
            )
            "default" -> buildDefaultMeter(context)
            else -> buildDefaultMeter(context)
        }
    }
}
