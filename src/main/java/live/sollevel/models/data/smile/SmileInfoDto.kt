/*
 * Declares the data shapes that SmileInfoDtoJsonAdapter and SmileInfoDto_OwnerInfoJsonAdapter read
 * and write, with @Json giving each JSON key.
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import live.vkplay.models.data.channel.ChannelWithoutIdDto
import live.sollevel.models.data.stream.Stream

/**
 * ownerInfo and set are nullable, so the adapter accepts them missing or null; smile and the
 * "type" key are required.
 */
@JsonClass(generateAdapter = true)
data class SmileInfoDto(
    @Json(name = "smile")
    val smile: SmileDto,
    @Json(name = "type")
    val smileType: SmileDto.SmileAccessDto.SmileAccessTypeDto,
    @Json(name = "ownerInfo")
    val ownerInfo: OwnerInfo?,
    @Json(name = "set")
    val set: SmilesInfoDto?
) {
    /**
     * The "blog" key fills channelWithoutIdDto, and both fields are required.
     */
    @JsonClass(generateAdapter = true)
    data class OwnerInfo(
        @Json(name = "blog")
        val channelWithoutIdDto: ChannelWithoutIdDto,
        @Json(name = "stream")
        val stream: Stream
    )
}
