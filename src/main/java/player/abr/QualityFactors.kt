/*
 * Supplies a per-quality multiplier for a video rendition from two optional JSON objects, one used
 * for vp9 streams and one for everything else. Both maps are parsed once in init; width and height
 * are mapped to a quality level, and any level without an entry gets 1.
 */
package player.abr

import com.vk.core.extensions.codecName
import com.vk.media.player.PlayerTypes
import java.util.HashMap
import org.json.JSONObject
import player.quality.QualityFactorProvider

internal class QualityFactors(data: JSONObject?) : QualityFactorProvider {
    private val dashFactors: Map<PlayerTypes.QUALITIES, Float>
    private val dashWebmFactors: Map<PlayerTypes.QUALITIES, Float>

    override fun getFactor(width: Int, height: Int, codecs: String?): Float {
        val factors = if (codecs?.codecName() == "vp9") {
            dashWebmFactors
        } else {
            dashFactors
        }
        return factorFor(factors, width, height)
    }

    private fun factorFor(factors: Map<PlayerTypes.QUALITIES, Float>, width: Int, height: Int): Float {
        val qualities = PlayerTypes.QUALITIES.fromSize(width, height)
        return factors[qualities] ?: 1f
    }

    /**
     * An entry is kept only when its key is an exact QUALITIES constant name and its value's text
     * parses as a float, so 0.8 and "0.8" both work while unknown keys or text like "fast" are
     * dropped; a missing object or null data yields an empty map.
     */
    private fun parseFactors(data: JSONObject?, key: String): Map<PlayerTypes.QUALITIES, Float> {
        val factorsJson = data?.optJSONObject(key)
        if (factorsJson == null) {
            return emptyMap()
        }
        val output = HashMap<PlayerTypes.QUALITIES, Float>()
        for (key in factorsJson.keys()) {
            val quality = try {
                enumValueOf<PlayerTypes.QUALITIES>(key)
            } catch (t: Throwable) {
                null
            }
            val value = try {
                factorsJson[key].toString().toFloatOrNull()
            } catch (t: Throwable) {
                null
            }
            if (quality != null && value != null) {
                output[quality] = value
            }
        }
        return output
    }

    init {
        dashFactors = parseFactors(data, "dash_factors")
        dashWebmFactors = parseFactors(data, "dash_webm_factors")
    }

    companion object Defaults
}
