/*
 * Parses a DASH manifest and, when a threshold provider is set, keeps at most one representation
 * per adaptation set: the highest-bitrate one at or below 60% of the threshold. The chosen
 * representations become StreamKeys, which are passed to DashManifest.copy to build the reduced
 * manifest. Without a provider, the parsed manifest is returned unchanged.
 */
package app.media.cachekey

import android.net.Uri
import androidx.media3.common.StreamKey
import java.io.IOException
import java.io.InputStream
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Representation

class FilteringManifestParser(
    @JvmField val thresholdProvider: (() -> Long)?
): DashManifestParser() {

    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: InputStream): DashManifest {
        val filteredKeys = ArrayList<StreamKey>()

        val manifest = super.parse(uri, stream)

        if (thresholdProvider != null) {
            // Despite its name, adaptationSetIndex walks periods and representationIndex walks
            // adaptation sets, which matches the StreamKey field order.
            for (adaptationSetIndex in 0 until manifest.periodCount) {
                val group = manifest.getPeriod(adaptationSetIndex)
                for (representationIndex in group.adaptationSets.indices) {
                    val representation = group.adaptationSets[representationIndex]
                    val representations =
                        representation.representations.sortedWith { p0, p1 ->
                            compareByBitrateDescending(p0, p1)
                        }
                    for (rep in representations) {
                        // For example, a threshold of 1,000,000 gives a limit of 600,000, so among
                        // bitrates 800k, 500k and 300k the 500k one is kept. A set with no match
                        // adds no key.
                        if (thresholdProvider.invoke()
                                .times(0.60f).toLong() >= rep.format.bitrate
                        ) {
                            filteredKeys.add(
                                StreamKey(
                                    adaptationSetIndex,
                                    representationIndex,
                                    representation.representations.indexOf(rep)
                                )
                            )
                            break
                        }
                    }
                }
            }
            return manifest.copy(filteredKeys)
        } else {
            return manifest
        }
    }

    companion object {
        private fun compareByBitrateDescending(p0: Representation, p1: Representation): Int {
            return compareValues(p1.format.bitrate, p0.format.bitrate)
        }
    }
}
