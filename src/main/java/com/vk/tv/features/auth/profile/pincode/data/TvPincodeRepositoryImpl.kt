/*
 * Implements the PIN contract: check and set each send one suspend request through a freshly
 * created API instance and map the outcome to a PincodeOperationResult. Recovery wraps a queue
 * subscription in a cold callbackFlow and keeps it in job, so cancelRecovery can stop it from
 * outside the collector.
 */
package com.vk.tv.features.auth.profile.pincode.data

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.features.auth.profile.data.ChildModeQueueEvent
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import app.syncapi.Subscriber
import app.syncapi.SyncTask
import requests.toCoroutineRequest
import app.multiaccount2.MultiaccountRelatedUserApiFactory
import com.vk.api.generated.base.dto.BaseBoolIntDto

internal class TvPincodeRepositoryImpl(
    val queueSubscriber: Subscriber,
    val authBridge: TvAuthBridge,
) : PincodeRepository {

    companion object

    /**
     * Holds the queue subscription of the most recently collected recovery flow, or null when
     * there is none.
     */
    private var job: SyncTask? = null

    override fun cancelRecovery() {
        job?.cancel()
        job = null
    }

    override fun subscribeToPincodeRecovery(): Flow<ChildModeQueueEvent.ChildModeEvent.PincodeUpdated> {
        // This runs when the method is called, not when the flow is collected, so an earlier
        // subscription is cancelled even if the returned flow is never collected.
        cancelRecovery()
        return callbackFlow<ChildModeQueueEvent.ChildModeEvent.PincodeUpdated> {
            val subscription = queueSubscriber.subscribe(
                queueMapper = ChildModeQueueEvent(
                    userId = authBridge.getUserId().value
                ),
                onNext = { event ->
                    if (event is ChildModeQueueEvent.ChildModeEvent.PincodeUpdated) {
                        // Other event types are dropped. trySend never suspends inside the
                        // callback, and its result is ignored.
                        trySend(event)
                    }
                }
            )
            job = subscription
            // When the collector stops, this flow's queue subscription is cancelled too and job is
            // cleared if it still holds that subscription.
            awaitClose {
                subscription.cancel()
                if (job === subscription) job = null
            }
        }
    }

    override suspend fun checkPincode(pin: String): PincodeOperationResult =
        try {
            val res = MultiaccountRelatedUserApiFactory.create().checkRelatedUserPinCode(pin).toCoroutineRequest().execute()
            // Any response other than YES counts as a wrong PIN, not as a failure.
            if (res == BaseBoolIntDto.YES) {
                PincodeOperationResult.Success
            } else PincodeOperationResult.WrongPincodeOperation
        } catch (e: VKApiExecutionException) {
            // API error code 9 becomes TooManyAttempts and any other code becomes Failed.
            // Exceptions of other types are not caught here and propagate to the caller.
            if (e.code == 9) {
                PincodeOperationResult.TooManyAttempts
            } else PincodeOperationResult.Failed
        }

    override suspend fun setPincode(pin: String): PincodeOperationResult = runCatching {
        MultiaccountRelatedUserApiFactory
            .create()
            .setRelatedUserPinCode(pin)
            .toCoroutineRequest()
            .execute()
        PincodeOperationResult.Success
    }.getOrElse { e ->
        if (e is CancellationException) throw e
        PincodeOperationResult.Failed
    }
}
