package live.sollevel.models.data.smile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * One smile as SmileDtoJsonAdapter reads it. Only isAnimated and access may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class SmileDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "baseName")
    val baseName: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "smallUrl")
    val smallUrl: String,
    @Json(name = "mediumUrl")
    val mediumUrl: String,
    @Json(name = "largeUrl")
    val largeUrl: String,
    @Json(name = "isAnimated")
    val isAnimated: Boolean?,
    @Json(name = "access")
    val access: SmileAccessDto?,
    @Json(name = "imageFormat")
    val imageFormat: ImageFormatTypeDto
) {
    /**
     * The JSON key "type" maps to smileAccessType. subscriptionLevel may be null or absent.
     */
    @JsonClass(generateAdapter = true)
    data class SmileAccessDto(
        @Json(name = "allowed")
        val allowed: Boolean,
        @Json(name = "type")
        val smileAccessType: SmileAccessTypeDto,
        @Json(name = "subscriptionLevel")
        val subscriptionLevel: SubscriptionLevelDto?
    ) {
        /**
         * How a smile is made available. The code names none of its values, so none are listed
         * here.
         */
        enum class SmileAccessTypeDto

        @JsonClass(generateAdapter = true)
        data class SubscriptionLevelDto(
            @Json(name = "id")
            val id: String,
            @Json(name = "price")
            val price: BigDecimal,
            @Json(name = "name")
            val name: String
        )
    }

    /**
     * Image format of a smile. The code names none of its values, so none are listed here.
     */
    enum class ImageFormatTypeDto
}
