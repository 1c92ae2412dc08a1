/*
 * Fetches the signed-in account and its related profiles, the related-user PIN flag and the
 * kids-mode state through API requests run as coroutines, and wraps each outcome in a Result.
 * Related-user URLs are cached in a state-backed property. A collector started by
 * collectChildProfileChangesEvents clears that cache on child-mode change events, and logout
 * clears both the collector and the cache. getCurrentAccount and getAccountById build on
 * getAccounts, so they fetch the full list on every call.
 */
package com.vk.tv.features.auth.profile.data

import app.tv.mapping.mapAccount
import requests.toCoroutineRequest
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.bridges.ProfileType
import com.vk.multiaccount.impl.domain.interactor.RelatedProfileInteractor
import com.vk.tv.domain.model.account.TvAccount
import state.store.StateDelegates.defaultStateProperty
import app.tv.mapping.RelatedUrlsMapper
import kidsmode.KidsModeApiFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import app.multiaccount2.MultiaccountRelatedUserApiFactory
import com.vk.tv.features.auth.profile.data.ChildModeQueueEvent

class TvProfileRepositoryImpl(
    private val multiAccountInteractor: RelatedProfileInteractor
) : ProfileRepository {

    private var relatedUserUrls: RelatedUserUrls? by defaultStateProperty()

    // The previous collector is cancelled whenever a new one is stored.
    private var childProfileEventCollector: Job? by defaultStateProperty { job: Job? -> job?.cancel() }

    /**
     * Only the first returned item is read; an empty list or a missing flag gives false, and any
     * thrown request error becomes a failed Result.
     */
    override suspend fun checkPinCode(): Result<Boolean> = runCatching {
        obteNix.create()
            .accountGetMulti(listOf(UsersFieldsDto.HAS_RELATED_USER_PIN.value))
            .toCoroutineRequest()
            .execute()
            .items
            .firstOrNull()
            ?.hasRelatedUserPin ?: false
    }

    /**
     * A failed getAccounts makes the non-null assertion throw, and the lack of a NORMAL profile
     * makes first throw; runCatching wraps either as a failure.
     */
    override suspend fun getCurrentAccount(): Result<TvAccount> = runCatching {
        getAccounts().getOrNull()!!.first { it.profileType == ProfileType.NORMAL }
    }

    /**
     * Accounts whose mapping fails are dropped, so the list can be shorter than the response.
     */
    override suspend fun getAccounts(): Result<List<TvAccount>> = runCatching {
        obteNix.create()
            .accountGetMulti(RELATED_USER_FIELDS)
            .toCoroutineRequest()
            .execute()
            .items
            .mapNotNull { userDto ->
                mapAccount(userDto).getOrNull()
            }
    }

    suspend fun collectChildProfileChangesEvents() {
        childProfileEventCollector?.cancel()
        // coroutineScope waits for its launched child, so this call stays suspended for as long as
        // the collector runs.
        coroutineScope {
            // Drops the cached related-user URLs whenever a profile change is reported.
            childProfileEventCollector = launch {
                multiAccountInteractor.changes.asFlow().collect {
                    if (it.event is ChildModeQueueEvent.ChildModeEvent.Changed) relatedUserUrls = null
                }
            }
        }
    }

    override suspend fun getAccountById(accountId: Long): Result<TvAccount> = runCatching {
        getAccounts().getOrNull()!!.first { it.id == accountId }
    }

    override suspend fun getRelatedUserUrls(userId: String?): Result<RelatedUserUrls> {
        // A cached value skips the request entirely.
        relatedUserUrls?.let { return Result.success(it) }
        return try {
            val response = MultiaccountRelatedUserApiFactory.create()
                .getRelatedUserUrls(userId)
                .toCoroutineRequest()
                .execute()
            // An incomplete mapping is reported as a failure and is not cached, so the next call
            // requests again.
            val urls = RelatedUrlsMapper(response).toRelatedUserUrls()
                ?: return Result.failure(IllegalStateException("Related user urls are incomplete"))
            relatedUserUrls = urls
            Result.success(urls)
        } catch (e: VKApiExecutionException) {
            Result.failure(e)
        }
    }

    /**
     * Forgets what was loaded for the signed-in account: the change collector stops and the
     * related-user URLs are fetched again next time.
     */
    override suspend fun logout() {
        childProfileEventCollector = null
        relatedUserUrls = null
    }

    override suspend fun isPinCodeSet(): Result<Boolean> = runCatching {
        // Gives true only when the server answers YES.
        KidsModeApiFactory.create().getKidsModeActive().toCoroutineRequest().execute() == BaseBoolIntDto.YES
    }

    override suspend fun setPinCodeEnabled(enabled: Boolean): Result<Unit> = runCatching {
        KidsModeApiFactory.create().setKidsModeActive(enabled).toCoroutineRequest().execute()
    }

    companion object {
        private val RELATED_USER_FIELDS = listOf(
            UsersFieldsDto.HAS_RELATED_USER_PIN.value,
            UsersFieldsDto.AGE_GROUP.value,
            UsersFieldsDto.PHOTO_50.value,
            UsersFieldsDto.PHOTO_100.value,
            UsersFieldsDto.PHOTO_200.value,
            UsersFieldsDto.PHOTO_400.value
        )
    }
}
