package live.sollevel.models.data.smile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.channel.SmallChannelDto

/**
 * One smile set. The JSON key "blog" maps to smallChannelDto, which may be null or absent; type
 * and smiles are required.
 */
@JsonClass(generateAdapter = true)
data class SmilesInfoDto(
    @Json(name = "type")
    val type: SmilesSetAccessType,
    @Json(name = "blog")
    val smallChannelDto: SmallChannelDto?,
    @Json(name = "smiles")
    val smiles: List<SmileDto>
) {
    /**
     * How a smile set is made available. The code names none of its values, so none are listed
     * here.
     */
    enum class SmilesSetAccessType
}
