package app.media.cachekey

import android.net.Uri
import androidx.media3.common.StreamKey
import java.io.IOException
import java.io.InputStream
import x3.c_2
import x3.d_2
import x3.j_2

class FilteringManifestParser(
    @JvmField val thresholdProvider: (() -> Long)?
): d_2() {

    @Throws(IOException::class)
    override fun a(uri: Uri?, stream: InputStream?): c_2 {
        val filteredKeys = ArrayList<StreamKey>()

        val manifest = super.a(uri, stream)

        if (thresholdProvider != null) {
            for (adaptationSetIndex in 0 until manifest.e()) {
                val group = manifest.d(adaptationSetIndex)
                for (representationIndex in group.c.indices) {
                    val representation = group.c[representationIndex]
                    // The largest b.i comes first, so the first match under the limit is the
                    // largest one that fits.
                    val representations =
                        representation.c.sortedWith { p0, p1 ->
                            compareByBitrateDescending(p0, p1)
                        }
                    for (rep in representations) {
                        // The limit is 60% of the provider's value and is read on every check. For
                        // example, 5,000,000 gives 3,000,000.
                        if (thresholdProvider.invoke()
                                .times(0.60f).toLong() >= rep.b.i
                        ) {
                            filteredKeys.add(
                                StreamKey(
                                    adaptationSetIndex,
                                    representationIndex,
                                    representation.c.indexOf(rep)
                                )
                            )
                            // Each inner group adds at most one key, and none if nothing is under
                            // the limit.
                            break
                        }
                    }
                }
            }
            return manifest.a(filteredKeys)
        } else {
            return manifest
        }
    }

    companion object {
        private fun compareByBitrateDescending(p0: j_2, p1: j_2): Int {
            return compareValues(p1.b.i, p0.b.i)
        }
    }
}
