package player

import android.net.Uri
import bitrate.BitrateScaler
import com.google.android.exoplayer2.offline.StreamKey
import app.functions.a_2
import xa.c_2
import xa.j_2
import java.io.InputStream

class ThresholdStreamKeyParser(
    bitrateScaler: BitrateScaler,
    private val bitrateLimit: a_2<Long>?,
) : ScalingManifestParser(bitrateScaler) {

    override fun a(
        uri: Uri,
        inputStream: InputStream
    ): c_2 {
        val list = ArrayList<StreamKey>()
        var manifest = super.a(uri, inputStream)
        // Without a limit the parsed manifest is returned unchanged.
        if (bitrateLimit != null) {
            for (periodIndex in 0 until manifest.e()) {
                val group = manifest.d(periodIndex)
                for (adaptationSetIndex in 0 until group.c.size) {
                    val adaptationSet = group.c[adaptationSetIndex]
                    // With descending order, the first match is the highest bitrate not above the
                    // threshold.
                    val sortedRepresentations = adaptationSet.c.sortedWith(Comparator{ rep1: j_2, rep2: j_2 -> compareByBitrate(rep1,rep2) })
                    for (representationIndex in sortedRepresentations) {
                        val representation = representationIndex

                        // Берём первое представление, битрейт которого не выше 60% от лимита
                        val bitrateLimitForKoef = (bitrateLimit.invoke() * 0.6f).toLong()
                        // The limit is re-read for every representation. Example: a limit of
                        // 5,000,000 gives 3,000,000, so of 4M, 2.5M and 1M the 2.5M one is kept.
                        // If none fits, the set gets no key.
                        if (bitrateLimitForKoef >= representation.b.v) {
                            // The key needs the position in the original, unsorted list.
                            list.add(
                                StreamKey(
                                    periodIndex,
                                    adaptationSetIndex,
                                    adaptationSet.c.indexOf(representation)
                                )
                            )
                            break
                        }
                    }
                }
            }
            manifest = manifest.a(list)
        }
        return manifest
    }

    /**
     * Swapping the arguments gives descending order; sortedWith is stable, so equal bitrates keep
     * manifest order.
     */
    companion object {
        // Сортировка по убыванию битрейта
        @JvmStatic
        fun compareByBitrate(rep1: j_2, rep2: j_2): Int = compareValues(rep2.b.v, rep1.b.v)
    }
}
