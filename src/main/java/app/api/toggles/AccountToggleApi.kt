/*
 * Builds API calls for three account methods. Each public method passes its arguments to a private
 * builder. The builder creates an ApiRequest named after the remote method, gives it a parser
 * lambda, and attaches only the arguments that are set. Each parser reads the whole reply into a
 * RootResponseDto through Gson and returns only its response payload, so callers receive the inner
 * DTO.
 */
package app.api.toggles

import com.vk.api.generated.account.dto.AccountGetMultiResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesAnonymResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.superapp.api.generated.ApiRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

interface AccountToggleApi {

    /**
     * All arguments default to null, so a bare call sends the method with no extra parameters.
     */
    fun accountGetMulti(
        fields: List<String>? = null,
        needServiceMa: Boolean? = null
    ): ApiCall<AccountGetMultiResponseDto> = buildAccountGetMulti(
        fields = fields,
        needServiceMa = needServiceMa
    )

    fun accountGetToggles(
        toggles: List<String>? = null,
        version: Int? = null,
        hash: String? = null,
        userId: UserId? = null
    ): ApiCall<AccountGetTogglesResponseDto> =
        buildAccountGetToggles(
            toggles = toggles,
            version = version,
            hash = hash,
            userId = userId
        )

    fun accountGetTogglesAnonym(
        toggles: List<String>
    ): ApiCall<AccountGetTogglesAnonymResponseDto> =
        buildAccountGetTogglesAnonym(toggles = toggles)

    private fun buildAccountGetMulti(fields: List<String>?, needServiceMa: Boolean?): ApiCall<AccountGetMultiResponseDto> =
        ApiRequest<AccountGetMultiResponseDto>(
            "account.getMulti"
        ) { parseAccountGetMulti(it) }
            .also {
                // Each parameter is added only when non-null, so calling accountGetMulti() with
                // the defaults adds no parameters at all.
                if (fields != null) it.addListParam("fields", fields)
                if (needServiceMa != null) it.addBooleanParam("need_service_ma", needServiceMa)
            }

    private fun buildAccountGetToggles(
        toggles: List<String>?,
        version: Int?,
        hash: String?,
        userId: UserId?
    ): ApiCall<AccountGetTogglesResponseDto> =
        ApiRequest<AccountGetTogglesResponseDto>(
            "account.getToggles"
        ) { parseAccountGetToggles(it) }
            .also {
                // Only non-null arguments become parameters here too. For example, toggles =
                // listOf("a") with the rest null adds just the toggles list.
                if (toggles != null) it.addListParam("toggles", toggles)
                if (version != null) it.addIntParam("version", version)
                if (hash != null) it.addStringParam("hash", hash)
                if (userId != null) it.addUserIdParam("user_id", userId, 0L)
            }

    private fun buildAccountGetTogglesAnonym(toggles: List<String>): ApiCall<AccountGetTogglesAnonymResponseDto> =
        ApiRequest<AccountGetTogglesAnonymResponseDto>(
            "account.getTogglesAnonym"
        ) { parseAccountGetTogglesAnonym(it) }
            .also {
                // toggles is non-null here, so it is attached on every call, even when the list is
                // empty.
                it.addListParam("toggles", toggles)
            }

    private fun parseAccountGetMulti(reader: JsonReader): AccountGetMultiResponseDto {
        // Generic types are erased at runtime, so the RootResponseDto<AccountGetMultiResponseDto>
        // type is built explicitly for Gson to deserialize the nested payload.
        val type = TypeToken.getParameterized(
            RootResponseDto::class.java,
            AccountGetMultiResponseDto::class.java
        ).type
        // The cast is unchecked and relies on Gson having built the object from the type above.
        val response = GsonHolder.gson.fromJson(reader, type) as RootResponseDto<AccountGetMultiResponseDto>
        return response.response
    }

    private fun parseAccountGetToggles(reader: JsonReader): AccountGetTogglesResponseDto {
        val type = TypeToken.getParameterized(
            RootResponseDto::class.java,
            AccountGetTogglesResponseDto::class.java
        ).type
        val response = GsonHolder.gson.fromJson(reader, type) as RootResponseDto<AccountGetTogglesResponseDto>
        return response.response
    }

    private fun parseAccountGetTogglesAnonym(reader: JsonReader): AccountGetTogglesAnonymResponseDto {
        val type = TypeToken.getParameterized(
            RootResponseDto::class.java,
            AccountGetTogglesAnonymResponseDto::class.java
        ).type
        val response = GsonHolder.gson.fromJson(reader, type) as RootResponseDto<AccountGetTogglesAnonymResponseDto>
        return response.response

    }
}
