/*
 * Declares the account request methods and, in the nested AccountApiCalls object, builds each one
 * as an ApiRequest that names a remote method and carries a reference to its parse function.
 * Required arguments are always put. Optional ones are put only when non-null, so an absent
 * argument leaves no key in the request, and some values carry a length limit or a minimum value.
 * Each parse function reads the JSON reply with the shared GsonHolder.gson into an ApiResponse
 * wrapper and returns only its response field. The builders and parsers hold no state, so they can
 * be called in any order.
 */
package api.account

import com.vk.api.generated.account.dto.AccountCheckPasswordResponseDto
import com.vk.api.generated.account.dto.AccountGetEmailResponseDto
import com.vk.api.generated.account.dto.AccountGetInfoFieldsDto
import com.vk.api.generated.account.dto.AccountGetPhoneResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesAnonymResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.api.generated.account.dto.AccountInfoDto
import com.vk.api.generated.account.dto.AccountUserSettingsDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder

/**
 * Account methods
 */
interface AccountApi {
    /**
     * @param groupId Community ID.
     * @param userId User ID.
     * @param appId Application ID.
     */
    fun getEmail(
        groupId: UserId? = null,
        userId: UserId? = null,
        appId: Int? = null,
    ): ApiCall<AccountGetEmailResponseDto>

    /**
     * Check user password.
     *
     * @param password User password.
     * @param lastName User last name.
     * @param firstName User first name.
     * @param birthday User BirthDay.
     * @param phone User phone.
     * @param checks Additional checks.
     */
    fun checkPassword(
        password: String,
        lastName: String? = null,
        firstName: String? = null,
        birthday: String? = null,
        phone: String? = null,
        checks: List<Int>? = null,
    ): ApiCall<AccountCheckPasswordResponseDto>

    /**
     * @param groupId Community ID.
     * @param userId User ID.
     * @param appId Application ID.
     */
    fun getPhone(
        groupId: UserId? = null,
        userId: UserId? = null,
        appId: Int? = null,
    ): ApiCall<AccountGetPhoneResponseDto>

    /**
     * @param toggles Toggle keys.
     */
    fun getTogglesAnonym(toggles: List<String>): ApiCall<AccountGetTogglesAnonymResponseDto>

    /**
     * Receives current user info.
     *
     * @param fields fields
     */
    fun getInfo(fields: List<AccountGetInfoFieldsDto>?): ApiCall<AccountInfoDto>

    /**
     * @param toggles Toggle keys.
     */
    fun getToggles(
        toggles: List<String>,
        version: Int? = null,
    ): ApiCall<AccountGetTogglesResponseDto>

    /**
     * Declares the short profile info call; when superAppToken is null the builder leaves the
     * super_app_token key out instead of sending an empty value.
     */
    fun getProfileShortInfo(superAppToken: String?): ApiCall<AccountUserSettingsDto>

    /**
     * Validates the birthday.
     *
     * @param birthday Birthday to validate.
     */
    fun validateBirthday(birthday: String): ApiCall<BaseOkResponseDto>

    /**
     * Holds one builder and one parser per remote method. Each builder hands its matching parse
     * function to ApiRequest, so the returned ApiCall carries the decoder for its own reply type.
     */
    object AccountApiCalls {
        // Sends the birthday string under the birthday key with no length limit, unlike
        // checkPasswordRequest, which caps its birthday at 10 characters.
        fun validateBirthday(self: AccountApi, birthday: String): ApiCall<BaseOkResponseDto> {
            // apply runs the put calls on the new request and then returns that same request
            // object as the ApiCall.
            return ApiRequest("account.validateBirthday", ::parseBaseOk).apply {
                put(
                    key = "birthday",
                    value = birthday
                )
            }
        }

        // Used by validateBirthday to decode a reply whose response body is a BaseOkResponseDto.
        fun parseBaseOk(source: com.google.gson.stream.JsonReader): BaseOkResponseDto {
            // TypeToken.getParameterized builds the full ApiResponse<BaseOkResponseDto> type at
            // runtime. Generic arguments are erased, so without it Gson would not know what type
            // to build inside the wrapper. Only the inner response is returned.
            return GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(
                source,
                com.google.gson.reflect.TypeToken.getParameterized(ApiResponse::class.java, BaseOkResponseDto::class.java).type
            ).response
        }

        // Builds account.checkPassword. Only password is always sent; every other argument is
        // added only if non-null. For example, a call with just a password and a phone yields
        // exactly the password and phone keys.
        fun checkPasswordRequest(
            self: AccountApi,
            password: String,
            lastName: String?,
            firstName: String?,
            birthday: String?,
            phone: String?,
            checks: List<Int>?,
        ): ApiCall<AccountCheckPasswordResponseDto> {
            return ApiRequest("account.checkPassword", ::parseCheckPassword).apply {
                put(
                    key = "password",
                    value = password
                )
                // last_name is put with a maximum length of 160; first_name below uses the same
                // limit.
                lastName?.also { value ->
                    put(
                        key = "last_name",
                        value = value,
                        maxLength = 160
                    )
                }
                firstName?.also { value ->
                    put(
                        key = "first_name",
                        value = value,
                        maxLength = 160
                    )
                }
                // birthday is put with a maximum length of 10, while validateBirthday sends its
                // birthday with no limit.
                birthday?.also { value ->
                    put(
                        key = "birthday",
                        value = value,
                        maxLength = 10
                    )
                }
                // phone is put with a maximum length of 30.
                phone?.also { value ->
                    put(
                        key = "phone",
                        value = value,
                        maxLength = 30
                    )
                }
                // checks uses the list overload of put, sending the whole list under one key. An
                // empty list is still non-null, so it is put.
                checks?.also { value ->
                    put(
                        key = "checks",
                        values = value
                    )
                }
            }
        }

        // Decodes the checkPassword reply with the same ApiResponse unwrapping as parseBaseOk.
        fun parseCheckPassword(source: com.google.gson.stream.JsonReader): AccountCheckPasswordResponseDto {
            return GsonHolder.gson.fromJson<ApiResponse<AccountCheckPasswordResponseDto>>(
                source,
                com.google.gson.reflect.TypeToken.getParameterized(ApiResponse::class.java, AccountCheckPasswordResponseDto::class.java).type
            ).response
        }

        // Builds account.getEmail. All three identifiers are optional, so a call with no arguments
        // produces a request with no parameters.
        fun getEmailRequest(
            self: AccountApi,
            groupId: UserId?,
            userId: UserId?,
            appId: Int?,
        ): ApiCall<AccountGetEmailResponseDto> {
            return ApiRequest("account.getEmail", ::parseEmail).apply {
                // group_id and user_id are put with a Long minimum of 0L, while app_id below
                // passes an Int minimum of 0.
                groupId?.also { value ->
                    put(
                        key = "group_id",
                        value = value,
                        minValue = 0L
                    )
                }
                userId?.also { value ->
                    put(
                        key = "user_id",
                        value = value,
                        minValue = 0L
                    )
                }
                appId?.also { value ->
                    put(
                        key = "app_id",
                        value = value,
                        minValue = 0
                    )
                }
            }
        }

        // Unwraps the getEmail reply to AccountGetEmailResponseDto in the same way as parseBaseOk.
        fun parseEmail(source: com.google.gson.stream.JsonReader): AccountGetEmailResponseDto {
            return GsonHolder.gson.fromJson<ApiResponse<AccountGetEmailResponseDto>>(
                source,
                com.google.gson.reflect.TypeToken.getParameterized(ApiResponse::class.java, AccountGetEmailResponseDto::class.java).type
            ).response
        }

        // Builds account.getInfo. fields has no default here or in the interface, so callers pass
        // null explicitly to omit it.
        fun getInfoRequest(
            self: AccountApi,
            fields: List<AccountGetInfoFieldsDto>?,
        ): ApiCall<AccountInfoDto> {
            return ApiRequest("account.getInfo", ::parseInfo).apply {
                // Each AccountGetInfoFieldsDto is mapped to its value property, so the request
                // carries those values rather than the DTO objects. An empty list is still put.
                fields?.also { value ->
                    put(
                        key = "fields",
                        values = value.map { it.value }
                    )
                }
            }
        }

        // Unwraps the getInfo reply to AccountInfoDto.
        fun parseInfo(source: com.google.gson.stream.JsonReader): AccountInfoDto {
            return GsonHolder.gson.fromJson<ApiResponse<AccountInfoDto>>(
                source,
                com.google.gson.reflect.TypeToken.getParameterized(ApiResponse::class.java, AccountInfoDto::class.java).type
            ).response
        }

        // Builds account.getPhone with the same optional keys and minimum values as
        // getEmailRequest; only the method name and the parser differ.
        fun getPhoneRequest(
            self: AccountApi,
            groupId: UserId?,
            userId: UserId?,
            appId: Int?,
        ): ApiCall<AccountGetPhoneResponseDto> {
            return ApiRequest("account.getPhone", ::parsePhone).apply {
                groupId?.also { value ->
                    put(
                        key = "group_id",
                        value = value,
                        minValue = 0L
                    )
                }
                userId?.also { value ->
                    put(
                        key = "user_id",
                        value = value,
                        minValue = 0L
                    )
                }
                appId?.also { value ->
                    put(
                        key = "app_id",
                        value = value,
                        minValue = 0
                    )
                }
            }
        }

        // Unwraps the getPhone reply to AccountGetPhoneResponseDto.
        fun parsePhone(source: com.google.gson.stream.JsonReader): AccountGetPhoneResponseDto {
            return GsonHolder.gson.fromJson<ApiResponse<AccountGetPhoneResponseDto>>(
                source,
                com.google.gson.reflect.TypeToken.getParameterized(ApiResponse::class.java, AccountGetPhoneResponseDto::class.java).type
            ).response
        }

        // Builds account.getProfileShortInfo; the token is put with no length or value limit.
        fun getProfileShortInfoRequest(
            self: AccountApi,
            superAppToken: String?,
        ): ApiCall<AccountUserSettingsDto> {
            return ApiRequest("account.getProfileShortInfo", ::parseProfileShortInfo).apply {
                superAppToken?.also { value ->
                    put(
                        key = "super_app_token",
                        value = value
                    )
                }
            }
        }

        // Unwraps the reply to AccountUserSettingsDto.
        fun parseProfileShortInfo(source: com.google.gson.stream.JsonReader): AccountUserSettingsDto {
            return GsonHolder.gson.fromJson<ApiResponse<AccountUserSettingsDto>>(
                source,
                com.google.gson.reflect.TypeToken.getParameterized(ApiResponse::class.java, AccountUserSettingsDto::class.java).type
            ).response
        }

        // Builds account.getToggles. The toggles list is always put, even when empty; version is
        // put only when non-null.
        fun getTogglesRequest(
            self: AccountApi,
            toggles: List<String>,
            version: Int?,
        ): ApiCall<AccountGetTogglesResponseDto> {
            return ApiRequest("account.getToggles", ::parseToggles).apply {
                put(
                    key = "toggles",
                    values = toggles
                )
                // version uses the single-value put, not the list overload used for toggles.
                version?.also { value ->
                    put(
                        key = "version",
                        value = value
                    )
                }
            }
        }

        // Unwraps the getToggles reply to AccountGetTogglesResponseDto.
        fun parseToggles(source: com.google.gson.stream.JsonReader): AccountGetTogglesResponseDto {
            return GsonHolder.gson.fromJson<ApiResponse<AccountGetTogglesResponseDto>>(
                source,
                com.google.gson.reflect.TypeToken.getParameterized(ApiResponse::class.java, AccountGetTogglesResponseDto::class.java).type
            ).response
        }

        // Builds account.getTogglesAnonym, handling toggles the same way as getTogglesRequest but
        // with no version parameter.
        fun getTogglesAnonymRequest(
            self: AccountApi,
            toggles: List<String>,
        ): ApiCall<AccountGetTogglesAnonymResponseDto> {
            return ApiRequest("account.getTogglesAnonym", ::parseTogglesAnonym).apply {
                put(
                    key = "toggles",
                    values = toggles
                )
            }
        }

        // Unwraps the reply to AccountGetTogglesAnonymResponseDto.
        fun parseTogglesAnonym(source: com.google.gson.stream.JsonReader): AccountGetTogglesAnonymResponseDto {
            return GsonHolder.gson.fromJson<ApiResponse<AccountGetTogglesAnonymResponseDto>>(
                source,
                com.google.gson.reflect.TypeToken.getParameterized(ApiResponse::class.java, AccountGetTogglesAnonymResponseDto::class.java).type
            ).response
        }
    }
}
