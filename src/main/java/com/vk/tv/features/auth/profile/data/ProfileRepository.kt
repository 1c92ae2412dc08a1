/*
 * Declares suspend operations for account lookup, logout, related-profile URLs and pin-code state.
 * Every method except logout reports failure through Result instead of throwing.
 */
package com.vk.tv.features.auth.profile.data

import com.vk.tv.domain.model.account.TvAccount

interface ProfileRepository {
    suspend fun isPinCodeSet(): Result<Boolean>
    suspend fun getCurrentAccount(): Result<TvAccount>
    suspend fun getAccounts(): Result<List<TvAccount>>
    suspend fun logout()
    suspend fun getAccountById(accountId: Long): Result<TvAccount>
    suspend fun getRelatedUserUrls(userId: String?): Result<RelatedUserUrls>
    suspend fun checkPinCode(): Result<Boolean>
    suspend fun setPinCodeEnabled(enabled: Boolean): Result<Unit>
}
