/*
 * Parses a DASH manifest with the base parser, then rebuilds it through copy so that it keeps only
 * the stream keys that pass the format predicate. Each key is built from a period index, an
 * adaptation set index and a representation index. Keys are filtered per period and joined across
 * periods in order. A period whose video representations are all rejected keeps every key.
 */
package one.video.exo.datasource.dash.parser

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.StreamKey
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Period
import org.xmlpull.v1.XmlPullParser

/**
 * Удаляет видеопредставления, для формата которых [filter] возвращает false,
 * но оставляет все представления периода, если после фильтрации не осталось ни одного видеопредставления.
 */
internal class DashManifestParserWithFilter(
    private val filter: (Format) -> Boolean
) : DashManifestParser() {

    private fun Period.adaptationSetsSequence(): Sequence<AdaptationSet> = sequence {
        for (i in 0 until adaptationSets.size) {
            yield(adaptationSets[i])
        }
    }

    /**
     * Example: a period with a video set of two representations and an audio set of one yields
     * keys (0,0,0), (0,0,1) and (0,1,0); if the filter rejects only the second, two keys remain.
     */
    private fun DashManifest.streamKeys(): List<StreamKey> {
        return periodsSequence().flatMapIndexed { periodIndex, period ->
            val allKeys = period.adaptationSetsSequence().flatMapIndexed { adaptationSetIndex, adaptationSet ->
                List(adaptationSet.representations.size) { representationIndex ->
                    StreamKey(periodIndex, adaptationSetIndex, representationIndex)
                }
            }
            val filteredKeys = allKeys.filter { key ->
                val adaptationSet = period.adaptationSets[key.groupIndex]
                // фильтруются только видеопредставления
                if (adaptationSet.type == C.TRACK_TYPE_VIDEO) {
                    filter(adaptationSet.representations[key.streamIndex].format)
                } else {
                    true
                }
            }
            // если отфильтрованы все видеопредставления, период остаётся без изменений
            if (filteredKeys.any { period.adaptationSets[it.groupIndex].type == C.TRACK_TYPE_VIDEO }) {
                filteredKeys
            } else {
                allKeys
            }
        }.toList()
    }

    private fun DashManifest.periodsSequence(): Sequence<Period> = sequence {
        for (i in 0 until periodCount) {
            yield(getPeriod(i))
        }
    }

    override fun parseMediaPresentationDescription(parser: XmlPullParser, uri: Uri): DashManifest {
        val mainManifest = super.parseMediaPresentationDescription(parser, uri)
        // copy returns a manifest holding only the streams named by the keys.
        return mainManifest.copy(mainManifest.streamKeys())
    }

}
