/*
 * Builds the requests that follow or unfollow a radio station. Each builder names an audio method,
 * adds the id under "station_id" and passes a parser. The parser reads the JSON envelope and
 * returns only its inner response value. The interface declares the pair, and the nested object
 * holds the builders and parsers.
 */
package api.radio

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import api.request.RequestSpec
import app.requests.ApiRequestBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

interface RadioStationApi {

    fun followStation(stationId: Int): RequestSpec<BaseBoolIntDto>

    fun unfollowStation(stationId: Int): RequestSpec<BaseBoolIntDto>

    object RadioStationCalls {
        @JvmStatic
        fun follow(api: RadioStationApi, stationId: Int): RequestSpec<BaseBoolIntDto> {
            val req = ApiRequestBuilder<BaseBoolIntDto>(
                "audio.followRadioStation",
                { reader -> parseFollowResponse(reader) }
            )
            // The id is sent exactly as given, with no range check here.
            req.putInt("station_id", stationId)
            return req
        }

        @JvmStatic
        fun parseFollowResponse(reader: JsonReader): BaseBoolIntDto {
            // Gson needs a parameterized type token here, because a plain class literal would lose
            // the BaseBoolIntDto argument of the generic envelope.
            val type = TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type
            val root: RootResponseDto<BaseBoolIntDto> = GsonHolder.gson.fromJson(reader, type)
            // Only the inner response is returned, so the envelope's other fields are dropped.
            return root.response
        }

        @JvmStatic
        fun unfollow(api: RadioStationApi, stationId: Int): RequestSpec<BaseBoolIntDto> {
            val req = ApiRequestBuilder<BaseBoolIntDto>(
                "audio.unfollowRadioStation",
                { reader -> parseUnfollowResponse(reader) }
            )
            req.putInt("station_id", stationId)
            return req
        }

        @JvmStatic
        fun parseUnfollowResponse(reader: JsonReader): BaseBoolIntDto {
            val type = TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type
            val root: RootResponseDto<BaseBoolIntDto> = GsonHolder.gson.fromJson(reader, type)
            return root.response
        }
    }
}
