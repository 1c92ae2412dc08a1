/*
 * Extends the base utils API with two request builders, each naming a remote method, attaching its
 * parameters and parsing the JSON body with Gson into a RootResponseDto wrapper whose response
 * field is returned. Callers get an ApiCall to run later; nothing is sent when these methods
 * return.
 */
package app.api.utils

import api.utils.UtilsApi as BaseUtilsApi
import app.api.request.ApiRequestBuilder
import app.api.request.RootResponseDto
import com.vk.api.generated.utils.dto.UtilsDomainResolvedDto
import com.vk.api.generated.utils.dto.UtilsShortLinkDto
import com.vk.common.api.generated.ApiCall
import com.vk.internal.api.GsonHolder

interface UtilsApi : BaseUtilsApi {
    fun resolveScreenName(screenName: String): ApiCall<UtilsDomainResolvedDto> {
        // The non-null assertion on response throws NullPointerException if the parsed body lacks
        // that field.
        val call = ApiRequestBuilder("utils.resolveScreenName") { source ->
            GsonHolder.gson.fromJson<RootResponseDto<UtilsDomainResolvedDto>>(
                source,
                com.google.gson.reflect.TypeToken.getParameterized(RootResponseDto::class.java, UtilsDomainResolvedDto::class.java).type
            ).response!!
        }
        call.putStringParam("screen_name", screenName)
        return call
    }

    fun utilsGetShortLink(url: String, isPrivate: Boolean? = null): ApiCall<UtilsShortLinkDto> {
        val call = ApiRequestBuilder("utils.getShortLink") { source ->
            GsonHolder.gson.fromJson<RootResponseDto<UtilsShortLinkDto>>(
                source,
                com.google.gson.reflect.TypeToken.getParameterized(RootResponseDto::class.java, UtilsShortLinkDto::class.java).type
            ).response!!
        }
        call.putStringParam("url", url)
        // The private flag is sent only when given; null leaves it off the request.
        isPrivate?.let { call.putBoolParam("private", it) }
        return call
    }
}
