package com.vk.auth.exchangetoken

import com.vk.dto.common.id.UserId

/**
 * Keeps silent tokens per user; storeToken accepts a null id, so a token can be stored without a
 * known user.
 */
interface ExchangeTokenStorage {

    /**
     * Retrieve stored data
     *
     * @return list of stored user id and token pairs
     */
    fun getStoredTokens(): List<Pair<UserId, String>>

    /**
     * Store silentToken
     *
     * @param id identifier of the token's user
     * @param silentToken token to store
     */
    fun storeToken(id: UserId?, silentToken: String)

    /**
     * Remove all silent tokens
     */
    fun clearTokens()

    /**
     * Remove silent token
     *
     * @param id identifier of the user for token delete
     */
    fun removeToken(id: UserId)
}
