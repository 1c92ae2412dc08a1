package com.vk.tv.features.auth.profile.data

import obteNix.ObteNixFactory
import accountmapping.identity
import accountmapping.mapAccount
import apirequests.toCoroutineRequest
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.bridges.ProfileType
import com.vk.multiaccount.impl.domain.interactor.RelatedProfileInteractor
import com.vk.tv.domain.model.account.TvAccount
import delegates.defaultStateProperty
import delegates.stateProperty
import app.dto.mapping.DtoMapper
import kidsmode.KidsModeApiFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import app.multiaccount2.MultiaccountRelatedUserApiFactory
import profileevents.ProfileEvent

class TvProfileRepositoryImpl(
    private val multiAccountInteractor: RelatedProfileInteractor
) : ProfileRepository {

    private var relatedUserUrls: RelatedUserUrls? by stateProperty()

    // The previous collector is cancelled whenever a new one is stored.
    private var childProfileEventCollector: Job? by defaultStateProperty { job: Job? -> job?.cancel() }

    /**
     * An empty response yields false.
     */
    override suspend fun isKidsModeExist(): Result<Boolean> = runCatching {
        ObteNixFactory.create()
            .accountGetMulti(listOf(UsersFieldsDto.HAS_RELATED_USER_PIN.value))
            .toCoroutineRequest()
            .await()
            .a()
            .firstOrNull()
            ?.Y() ?: false
    }

    override suspend fun getMasterAccount(): Result<TvAccount> = runCatching {
        // A failed account list turns into a NullPointerException and no NORMAL profile into
        // NoSuchElementException; runCatching reports both as failure.
        getMultiAccounts().getOrNull()!!.first { it.profileType == ProfileType.NORMAL }
    }

    override suspend fun getMultiAccounts(): Result<List<TvAccount>> = runCatching {
        ObteNixFactory.create()
            .accountGetMulti(RELATED_USER_FIELDS)
            .toCoroutineRequest()
            .await()
            .a()
            .mapNotNull { userDto ->
                userDto.identity().mapAccount().getOrNull()
            }
    }

    override suspend fun collectChildProfileChangesEvents() {
        // Cancels any earlier collector so that only one collection runs at a time.
        childProfileEventCollector?.cancel()
        // coroutineScope waits for the launched collector, so this call suspends until the flow
        // completes or the job is cancelled.
        coroutineScope {
            // Drops the cached related-user URLs whenever a profile change is reported.
            childProfileEventCollector = launch {
                multiAccountInteractor.changes.asFlow().collect {
                    // Only Changed events clear the cache, so the next getRelatedUserUrls call
                    // fetches again.
                    if (it.event is ProfileEvent.Kind.Changed) relatedUserUrls = null
                }
            }
        }
    }

    override suspend fun getAccountById(id: Long): Result<TvAccount> = runCatching {
        getMultiAccounts().getOrNull()!!.first { it.id == id }
    }

    override suspend fun getRelatedUserUrls(userId: String?): Result<RelatedUserUrls> {
        // Once cached, the stored URLs are returned for any userId without a request.
        relatedUserUrls?.let { return Result.success(it) }
        return try {
            val response = MultiaccountRelatedUserApiFactory.create()
                .getRelatedUserUrls()
                .toCoroutineRequest()
                .apply { if (userId != null) addParam(userId, null) }
                .await()
            val urls = DtoMapper.instance.wrapRelatedUserUrls(response).unwrap()
            relatedUserUrls = urls
            Result.success(urls)
        } catch (e: VKApiExecutionException) {
            Result.failure(e)
        }
    }

    override suspend fun getIsKidsModeActive(): Result<Boolean> = runCatching {
        // Any response other than YES counts as inactive.
        KidsModeApiFactory.create().getKidsModeActive().toCoroutineRequest().await() == BaseBoolIntDto.YES
    }

    override suspend fun setIsKidProfileActive(enabled: Boolean): Result<Unit> = runCatching {
        KidsModeApiFactory.create().setKidsModeActive(enabled).toCoroutineRequest().await()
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
