/*
 * Supplies an AccountApi implementation. create returns a new anonymous object on each call, and
 * each override forwards its arguments by name to the matching builder in
 * AccountApi.AccountApiCalls, passing itself as self. The object holds no state, so separate
 * instances behave the same, and a request is built only when one of its methods is called.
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

object AccountApiFactory {
    /**
     * Each call returns a new object; nothing is cached or shared between the returned instances.
     */
    fun create(): AccountApi {
        return object : AccountApi {
            /**
             * Defaults come from the interface declaration, because Kotlin does not allow an
             * override to restate them. Calling getEmail() with no arguments therefore passes
             * three nulls here.
             */
            override fun getEmail(
                groupId: UserId?,
                userId: UserId?,
                appId: Int?,
            ): ApiCall<AccountGetEmailResponseDto> {
                return AccountApi.AccountApiCalls.getEmailRequest(
                    self = this,
                    groupId = groupId,
                    userId = userId,
                    appId = appId
                )
            }

            /**
             * Only password is required; the other arguments default to null through the
             * interface, and the builder drops them when they are null.
             */
            override fun checkPassword(
                password: String,
                lastName: String?,
                firstName: String?,
                birthday: String?,
                phone: String?,
                checks: List<Int>?,
            ): ApiCall<AccountCheckPasswordResponseDto> {
                return AccountApi.AccountApiCalls.checkPasswordRequest(
                    self = this,
                    password = password,
                    lastName = lastName,
                    firstName = firstName,
                    birthday = birthday,
                    phone = phone,
                    checks = checks
                )
            }

            override fun getPhone(
                groupId: UserId?,
                userId: UserId?,
                appId: Int?,
            ): ApiCall<AccountGetPhoneResponseDto> {
                return AccountApi.AccountApiCalls.getPhoneRequest(
                    self = this,
                    groupId = groupId,
                    userId = userId,
                    appId = appId
                )
            }

            /**
             * toggles is required and is forwarded even when empty.
             */
            override fun getTogglesAnonym(toggles: List<String>): ApiCall<AccountGetTogglesAnonymResponseDto> {
                return AccountApi.AccountApiCalls.getTogglesAnonymRequest(
                    self = this,
                    toggles = toggles
                )
            }

            /**
             * fields has no default in the interface, so callers pass null to skip it.
             */
            override fun getInfo(fields: List<AccountGetInfoFieldsDto>?): ApiCall<AccountInfoDto> {
                return AccountApi.AccountApiCalls.getInfoRequest(
                    self = this,
                    fields = fields
                )
            }

            /**
             * version defaults to null through the interface, and the builder then omits the
             * version key.
             */
            override fun getToggles(
                toggles: List<String>,
                version: Int?,
            ): ApiCall<AccountGetTogglesResponseDto> {
                return AccountApi.AccountApiCalls.getTogglesRequest(
                    self = this,
                    toggles = toggles,
                    version = version
                )
            }

            /**
             * A null token is forwarded as is, and the builder then sends no super_app_token key.
             */
            override fun getProfileShortInfo(superAppToken: String?): ApiCall<AccountUserSettingsDto> {
                return AccountApi.AccountApiCalls.getProfileShortInfoRequest(
                    self = this,
                    superAppToken = superAppToken
                )
            }

            /**
             * Forwards to validateBirthday, the one builder whose name lacks the Request suffix.
             */
            override fun validateBirthday(birthday: String): ApiCall<BaseOkResponseDto> {
                return AccountApi.AccountApiCalls.validateBirthday(
                    self = this,
                    birthday = birthday
                )
            }
        }
    }
}
