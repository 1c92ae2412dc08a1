package com.vk.bridges

import android.content.Context
import app.dto.userid.isNonZero
import com.vk.dto.common.id.UserId

interface CurrentProfile {
    /**
     * A fun interface, so a lambda can be passed as the listener.
     */
    fun interface ProfileListener {
        fun onProfileChanged(profile: CurrentProfile)
    }

    fun getTimestamp(): Long

    /** Authorized when the current user id is set. */
    fun isAuthorized(): Boolean = getUserId().isNonZero

    fun isCurrentUser(id: UserId): Boolean = id == getUserId()

    /** Opens sign-in (the account bridge's) when no one is signed in; true when it had to. */
    fun showAuthIfNeeded(context: Context): Boolean {
        if (isAuthorized()) return false
        AccountBridgeHolder.service.openLoginForAnonym(context)
        return true
    }

    /**
     * Current profile [UserId]
     */
    fun getUserId(): UserId

    fun getDisplayName(): String

    fun getType(): Int

    fun getHost(): String?

    fun getProfileType(): ProfileType

    /**
     * Replaces the whole snapshot. AccountSettings is immutable, so edits go through copy().
     */
    fun setSettings(settings: AccountSettings)

    /**
     * Nullable, so callers need their own fallback when no settings are present.
     */
    fun getSettings(): AccountSettings?

    fun logout(
        ref: String,
        addToBackStack: Boolean = true,
        replace: Boolean = false,
        options: ProfileOptions? = null,
        userId: UserId = getUserId(),
    )

    val account: Account2?

    fun addListener(listener: ProfileListener)

    fun isVisibleOn(context: Context): Boolean = false

    fun logEvent(eventCategory: String, eventAction: String?, count: Int, value: Long)
}
