/*
 * Parses a DASH manifest with scaled bitrates. When a limit supplier is given, it trims the
 * manifest to at most one representation per adaptation set: the one with the highest bitrate that
 * fits under 60 percent of the limit. Keys for the chosen representations are gathered across all
 * periods and passed to DashManifest.copy, which keeps only the keyed streams.
 */
package player

import android.net.Uri
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Representation
import player.quality.QualityFactorProvider
import java.io.InputStream

/**
 * A null bitrateLimit turns trimming off. Otherwise the supplier is invoked again for each
 * representation checked.
 */
class ThresholdStreamKeyParser(
    bitrateScaler: QualityFactorProvider,
    private val bitrateLimit: (() -> Long)?,
) : ScalingManifestParser(bitrateScaler) {

    override fun parse(
        uri: Uri,
        inputStream: InputStream
    ): DashManifest {
        val list = ArrayList<StreamKey>()
        // super.parse builds every format through the overridden buildFormat, so the bitrates
        // compared below are already scaled.
        var manifest = super.parse(uri, inputStream)
        if (bitrateLimit != null) {
            for (periodIndex in 0 until manifest.periodCount) {
                val group = manifest.getPeriod(periodIndex)
                for (adaptationSetIndex in 0 until group.adaptationSets.size) {
                    val adaptationSet = group.adaptationSets[adaptationSetIndex]
                    // Descending order makes the first match the highest bitrate within the
                    // threshold. sortedWith is stable, so equal bitrates keep their manifest
                    // order.
                    val sortedRepresentations = adaptationSet.representations.sortedWith(Comparator{ rep1: Representation, rep2: Representation -> compareByBitrate(rep1,rep2) })
                    for (representationIndex in sortedRepresentations) {
                        val representation = representationIndex

                        // Берём первое представление, битрейт которого не выше 60% от лимита
                        val bitrateLimitForKoef = (bitrateLimit.invoke() * 0.6f).toLong()
                        // With a limit of 5,000,000 the threshold is 3,000,000, so among
                        // 4,000,000, 2,500,000 and 1,000,000 the 2,500,000 one is picked. If none
                        // fits, the set gets no key and is left out of the copy.
                        if (bitrateLimitForKoef >= representation.format.bitrate) {
                            // The key takes the position in the unsorted list, because the
                            // manifest addresses representations by that index.
                            list.add(
                                StreamKey(
                                    periodIndex,
                                    adaptationSetIndex,
                                    adaptationSet.representations.indexOf(representation)
                                )
                            )
                            break
                        }
                    }
                }
            }
            manifest = manifest.copy(list)
        }
        return manifest
    }

    companion object {
        // Сортировка по убыванию битрейта
        @JvmStatic
        fun compareByBitrate(rep1: Representation, rep2: Representation): Int = compareValues(rep2.format.bitrate, rep1.format.bitrate)
    }
}
