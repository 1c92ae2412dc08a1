/*
 * Declares suspend operations that check or set a PIN code, plus a cancellable flow of PIN updates
 * that arrive during recovery.
 */
package com.vk.tv.features.auth.profile.pincode.data

import com.vk.tv.features.auth.profile.data.ChildModeQueueEvent
import kotlinx.coroutines.flow.Flow

interface PincodeRepository {
    suspend fun checkPincode(pin: String): PincodeOperationResult

    suspend fun setPincode(pin: String): PincodeOperationResult

    fun subscribeToPincodeRecovery(): Flow<ChildModeQueueEvent.ChildModeEvent.PincodeUpdated>

    fun cancelRecovery()
}
