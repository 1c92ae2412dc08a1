/*
 * Implements VkAuthRepository by sending phone validation to the injected TvAuthSource, running
 * phone sign-in and parameter-based sign-in through a new AuthApiImpl, and loading the TV account
 * with a users.get request. Each Rx result is exposed as a Flow. Account status joins two
 * pin-status observables from the same source with BoolIntCombiner, and account loading turns the
 * user list into a TvAccount with UserListToAccount. The only mutable state is the autoAuthEnabled
 * flag: setLoggingEnabled writes it and isAuthorized reads it, so isAuthorized reports false until
 * setLoggingEnabled(true) is called.
 */
package com.vk.tv.data.repository.rx

import apirequest.toApiRequest
import app.superapp.auth.AuthApiImpl
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.request.rx.applyDefaults
import com.vk.api.request.rx.toObservable
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.api.models.AuthResult
import com.vk.bridges.AccountBridge
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.validatephoneconfirm.VkAuthValidatePhoneConfirmResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.tv.data.network.auth.rx.TvAuthSource
import com.vk.tv.domain.model.account.TvAccount
import app.dto.mapping.DtoMapper
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import io.reactivex.rxjava3.core.Single
import app.tv.repository.VkAuthRepository
import app.tv.mapping.mapAccount
import users.fetch.UserFetcherFactory

internal class AuthRxRepository(private val authNetwork: TvAuthSource) : VkAuthRepository {

    /**
     * Starts false, and only setLoggingEnabled changes it.
     */
    private var autoAuthEnabled = false

    override fun validatePhone(phone: String, sid: String): Flow<VkAuthValidatePhoneResult> {
        return authNetwork.validatePhone(phone, sid)

    }

    /**
     * Nothing here catches errors, so any exception from the source reaches the suspending caller
     * unchanged.
     */
    @Throws(VKApiExecutionException::class, IOException::class)
    override suspend fun validatePhoneConfirm(
        sid: String,
        code: String,
        phone: String
    ): VkAuthValidatePhoneConfirmResult {
        return authNetwork.validatePhoneConfirm(sid, code, phone)
    }

    override fun authenticateWithPhone(
        state: VkAuthState,
        phone: String,
        serviceToken: String?,
        credentials: String?
    ): Flow<AuthResult> {
        // A new AuthApiImpl is created on each call, and asFlow subscribes to its Rx result only
        // when the returned Flow is collected.
        val api = AuthApiImpl()
        return api.authByExchangeToken(state, phone, serviceToken, credentials).asFlow()
    }

    override fun getAccountStatus(): Single<BaseBoolIntDto> {
        val providerInfoObservable = authNetwork.observeUserPinStatus()
        val providerPinInfoObservable = authNetwork.observeRelatedUserPin()
        // Both observables come from authNetwork, and BoolIntCombiner turns each pair of their
        // values into the single status value.
        return providerInfoObservable.o1(
            providerPinInfoObservable,
            BoolIntCombiner,
        ).I0()
    }

    override fun authenticate(
        state: VkAuthState,
        accBridge: AccountBridge
    ): Flow<AuthResult> {
        val api = AuthApiImpl()
        return api.authWithParams(state, null, false, "all", true).asFlow()
    }

    override fun isAuthorized(): Boolean = autoAuthEnabled

    override fun getTvAccount(userId: UserId): Flow<TvAccount> {
        val userRequest = UserFetcherFactory.create().usersGet(
            listOf(userId),
            fields = listOf(
                UsersFieldsDto.FOLLOWERS_COUNT,
                UsersFieldsDto.PHOTO_400,
                UsersFieldsDto.PHOTO_200,
                UsersFieldsDto.PHOTO_100,
                UsersFieldsDto.PHOTO_50,
                UsersFieldsDto.PHOTO_BASE,
            )
        ).toApiRequest().applyDefaults().toObservable()

        // UserListToAccount calls first(), so an empty response fails the stream with
        // NoSuchElementException instead of emitting an account.
        return userRequest.m0(UserListToAccount).asFlow()
    }

    override fun setLoggingEnabled(enabled: Boolean) {
        this.autoAuthEnabled = enabled
    }

    // YES only when the first source reports YES and both sources agree.
    private object BoolIntCombiner : (BaseBoolIntDto, BaseBoolIntDto) -> BaseBoolIntDto {
        override fun invoke(infoDto: BaseBoolIntDto, pinDto: BaseBoolIntDto) : BaseBoolIntDto {
            // Example: info YES with value 1 and pin the same YES instance gives YES. Info YES
            // with pin NO gives NO, and info NO gives NO whatever pin is. The === check compares
            // references, so an equal but distinct pin instance also gives NO.
            return if(infoDto.value == 1 && infoDto === pinDto) BaseBoolIntDto.YES else BaseBoolIntDto.NO
        }
    }

    // Maps the first user of the response to an account, rethrowing a failed mapping.
    private object UserListToAccount : (List<UsersUserFullDto>) -> TvAccount {
        override fun invoke(users: List<UsersUserFullDto>): TvAccount {
            return mapAccount(DtoMapper.fromUserDto(users.first())).getOrThrow()
        }
    }

}
