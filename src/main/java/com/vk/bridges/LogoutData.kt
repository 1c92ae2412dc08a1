/*
 * Carries the reason and options for a logout request handed to AccountBridge.logout. Equality,
 * hashing and toString are written out by hand over the same seven properties. As a result, two
 * instances with equal properties are equal and hash alike.
 */
package com.vk.bridges

import com.vk.dto.common.id.UserId

class LogoutData @JvmOverloads constructor(
    val reason: String,
    val sendAnalytics: Boolean = true,
    val awaitCleanup: Boolean = false,
    banInfo: BanInfo? = null,
    val userId: UserId = AccountBridgeHolder.service.getUserId(),
    val shouldLoadUserExchangeData: Boolean = true,
    val methodName: String? = null
) {

    // The passed ban info is not kept; it always reads as null.
    val banInfo: BanInfo?
        get() = null

    /**
     * Compares properties in declaration order and returns at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LogoutData) {
            return false
        }
        if (this.reason != other.reason) {
            return false
        }
        if (this.sendAnalytics != other.sendAnalytics) {
            return false
        }
        if (this.awaitCleanup != other.awaitCleanup) {
            return false
        }
        if (this.banInfo != other.banInfo) {
            return false
        }
        if (this.userId != other.userId) {
            return false
        }
        if (this.shouldLoadUserExchangeData != other.shouldLoadUserExchangeData) {
            return false
        }
        if (this.methodName != other.methodName) {
            return false
        }
        return true
    }

    /**
     * Standard 31-multiplier hash over the same properties; a null nullable property adds 0.
     */
    override fun hashCode(): Int {
        var result = reason.hashCode()
        result = 31 * result + sendAnalytics.hashCode()
        result = 31 * result + awaitCleanup.hashCode()
        result = 31 * result + (banInfo?.hashCode() ?: 0)
        result = 31 * result + userId.hashCode()
        result = 31 * result + shouldLoadUserExchangeData.hashCode()
        result = 31 * result + (methodName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LogoutData(" +
                "reason=$reason, " +
                "sendAnalytics=$sendAnalytics, " +
                "awaitCleanup=$awaitCleanup, " +
                "banInfo=$banInfo, " +
                "userId=$userId, " +
                "shouldLoadUserExchangeData=$shouldLoadUserExchangeData, " +
                "methodName=$methodName" +
                ")"
    }
}
