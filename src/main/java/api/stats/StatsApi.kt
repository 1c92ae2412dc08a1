/*
 * Builds requests for the stats.trackVisitor and stats.trackEvents API methods, each paired with a
 * parser that turns the JSON reply into a BaseOkResponseDto. Optional arguments become request
 * parameters only when they are non-null. All members have default bodies, so StatsApiFactory can
 * create an instance with an empty object.
 */
package api.stats

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

interface StatsApi {

    /**
     * If appId is null, the request is sent without an app_id parameter.
     */
    fun trackVisitor(appId: Int?): ApiCall<BaseOkResponseDto> =
        ApiRequest("stats.trackVisitor", ::parseVisitorResponse).apply {
            appId?.let {
                addIntParam("app_id", it, 0)
            }
        }

    fun trackEvents(events: String, deviceId: String?): ApiCall<BaseOkResponseDto> =
        ApiRequest("stats.trackEvents", ::parseEventsResponse).apply {
            addStringParam("events", events)
            deviceId?.let {
                addStringParam("device_id", it)
            }
        }

    /**
     * Deserializes the whole ApiResponse envelope typed with BaseOkResponseDto and returns its
     * response field; the !! throws if Gson yields null.
     */
    private fun parseEventsResponse(JsonReader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<ApiResponse<*>?>(
            JsonReader,
            TypeToken.getParameterized(
                ApiResponse::class.java,
                BaseOkResponseDto::class.java,
            ).getType(),
        )!!.response as BaseOkResponseDto

    /**
     * Parses exactly as parseEventsResponse does.
     */
    private fun parseVisitorResponse(JsonReader: JsonReader): BaseOkResponseDto =
        GsonHolder.gson.fromJson<ApiResponse<*>?>(
            JsonReader,
            TypeToken.getParameterized(
                ApiResponse::class.java,
                BaseOkResponseDto::class.java,
            ).getType(),
        )!!.response as BaseOkResponseDto

}
