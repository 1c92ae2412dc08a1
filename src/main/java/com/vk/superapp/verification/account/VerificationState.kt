package com.vk.superapp.verification.account

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

/**
 * Sealed class representing possible verification states.
 *
 * Each state contains:
 * - [titleResId]: String resource id for the title
 * - [messageResId]: String resource id for the description
 * - [type]: Display style (see [VerificationTypes])
 * - [iconResId]: Drawable resource id for the icon (nullable)
 * - [actionResId]: Primary button text resource id (nullable)
 * - [secondaryResId]: Secondary button text resource id (nullable)
 * - [screen]: Analytics screen identifier
 */
sealed class VerificationState(
    @StringRes val titleResId: Int,
    @StringRes val messageResId: Int,
    val type: Int,
    @DrawableRes val iconResId: Int?,
    @StringRes val actionResId: Int? = null,
    @StringRes val secondaryResId: Int? = null,
    val screen: EventScreen,
    /** The theme colour attribute the icon is tinted with; null keeps its own colours. */
    val iconColor: Int? = null,
) {

    /**
     * OAuth account is linked to another VK ID.
     */
    class OauthLinkedToAnother(@StringRes titleResId: Int) : VerificationState(
        titleResId = titleResId,
        messageResId = StringResIds.linkedToAnotherMessage,
        type = VerificationTypes.oauthStatus,
        iconResId = IconResIds.statusIcon,
        actionResId = StringResIds.linkedToAnotherAction,
        secondaryResId = StringResIds.secondaryAction,
        screen = EventScreen.OAUTH_LINKED_TO_ANOTHER_VKID,
    )

    /**
     * Accounts were connected successfully.
     */
    object OauthSuccess : VerificationState(
        titleResId = StringResIds.oauthSuccessTitle,
        messageResId = StringResIds.oauthSuccessMessage,
        type = VerificationTypes.success,
        iconResId = IconResIds.successIcon,
        actionResId = StringResIds.oauthSuccessAction,
        screen = EventScreen.CONNECT_ACCOUNTS_VKID_OAUTH_SUCCESS,
    )

    /**
     * OAuth account was activated successfully.
     */
    class OauthActivatedSuccess(@StringRes titleResId: Int, @StringRes messageResId: Int) : VerificationState(
        titleResId = titleResId,
        messageResId = messageResId,
        type = VerificationTypes.oauthStatus,
        iconResId = IconResIds.statusIcon,
        actionResId = StringResIds.activatedSuccessAction,
        secondaryResId = StringResIds.secondaryAction,
        screen = EventScreen.OAUTH_ACTIVATED_SUCCESS,
    )

    /**
     * Connection error during verification.
     */
    class ConnectionError(@StringRes titleResId: Int) : VerificationState(
        titleResId = titleResId,
        messageResId = StringResIds.connectionErrorMessage,
        type = VerificationTypes.info,
        iconResId = IconResIds.statusIcon,
        actionResId = null,
        secondaryResId = StringResIds.secondaryAction,
        screen = EventScreen.VERIFICATION_ERROR_CONNECTION,
    )

    /**
     * OAuth account is not verified.
     */
    class NotVerified(@StringRes titleResId: Int, @StringRes actionResId: Int?) : VerificationState(
        titleResId = titleResId,
        messageResId = StringResIds.notVerifiedMessage,
        type = VerificationTypes.oauthStatus,
        iconResId = IconResIds.statusIcon,
        actionResId = actionResId,
        secondaryResId = StringResIds.secondaryAction,
        screen = EventScreen.OAUTH_NOT_VERIFIED,
    )

    /**
     * Ask the user to connect the VK ID account with the verified account.
     */
    data class ConnectRequest(
        val vkidAccountName: String,
        val esiaAccountName: String,
    ) : VerificationState(
        titleResId = StringResIds.connectRequestTitle,
        messageResId = StringResIds.connectRequestMessage,
        type = VerificationTypes.connectRequest,
        iconResId = IconResIds.connectRequestIcon,
        actionResId = StringResIds.connectRequestAction,
        secondaryResId = StringResIds.connectRequestSecondaryAction,
        screen = EventScreen.CONNECT_ACCOUNTS_VKID_OAUTH_START,
    )

    /**
     * Shows the user which data will change.
     */
    data class DataWillChange(val migrationItems: List<MigrationData?>) : VerificationState(
        titleResId = StringResIds.dataWillChangeTitle,
        messageResId = StringResIds.dataWillChangeMessage,
        type = VerificationTypes.info,
        iconResId = IconResIds.migrationIcon,
        actionResId = StringResIds.dataWillChangeAction,
        secondaryResId = null,
        screen = EventScreen.REQUEST_SYNCHRONIZE_DATA_VKID_OAUTH,
    )

    /**
     * Ask the user to confirm data synchronization.
     */
    class MigrationSync(
        @StringRes messageResId: Int,
        @StringRes actionResId: Int,
        val migrationItems: List<MigrationData?>,
    ) : VerificationState(
        titleResId = StringResIds.migrationSyncTitle,
        messageResId = messageResId,
        type = VerificationTypes.info,
        iconResId = IconResIds.migrationIcon,
        actionResId = actionResId,
        secondaryResId = StringResIds.migrationSyncSecondaryAction,
        screen = EventScreen.REQUEST_SYNCHRONIZE_DATA_VKID_OAUTH,
    )

    /**
     * Single item in migration info list with old and new values.
     *
     * @param oldValue Current value in source account
     * @param defaultOldValueResId String resource id of the field's default label
     * @param newValue Value from target account
     * @param statsName Analytics identifier for this field
     */
    data class MigrationData(
        val oldValue: String,
        val defaultOldValueResId: Int,
        val newValue: String,
        val statsName: String,
    )

    /**
     * Onboarding screen of the verification.
     */
    object OnboardingVerification : VerificationState(
        titleResId = StringResIds.onboardingTitle,
        messageResId = StringResIds.onboardingMessage,
        type = VerificationTypes.onboarding,
        iconResId = null,
        actionResId = StringResIds.onboardingAction,
        secondaryResId = null,
        screen = EventScreen.ONBOARDING_VERIFICATION,
    )
    /**
     * Empty state without content.
     */
    object NowhereState : VerificationState(
        titleResId = 0,
        messageResId = 0,
        type = 0,
        iconResId = 0,
        actionResId = 0,
        secondaryResId = 0,
        screen = EventScreen.NOWHERE,
    )
}
