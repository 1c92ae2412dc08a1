/*
 * Each field copies one id from the app's R class, grouped by the screen state it labels: linked
 * account, OAuth success, connection error, connect request, data change, migration and
 * onboarding; OK alone is the platform's.
 */
package com.vk.superapp.verification.account;

/** String resource ids of the account verification screens. */
public final class StringResIds {
    public static final int linkedToAnotherMessage = com.vk.tv.R.string.verification_linked_to_another_message;
    public static final int linkedToAnotherAction = com.vk.tv.R.string.verification_linked_to_another_action;
    public static final int secondaryAction = com.vk.tv.R.string.verification_secondary_action;
    /**
     * The OAuth success state gets three strings here: its title, its message and its action
     * label.
     */
    public static final int oauthSuccessTitle = com.vk.tv.R.string.verification_oauth_success_title;
    public static final int oauthSuccessMessage = com.vk.tv.R.string.verification_oauth_success_message;
    public static final int oauthSuccessAction = com.vk.tv.R.string.verification_oauth_success_action;
    public static final int activatedSuccessAction = com.vk.tv.R.string.verification_activated_success_action;
    public static final int connectionErrorMessage = com.vk.tv.R.string.verification_connection_error_message;
    public static final int notVerifiedMessage = com.vk.tv.R.string.verification_not_verified_message;
    /**
     * The connect request state has four strings, a second action among them.
     */
    public static final int connectRequestTitle = com.vk.tv.R.string.verification_connect_request_title;
    public static final int connectRequestMessage = com.vk.tv.R.string.verification_connect_request_message;
    public static final int connectRequestAction = com.vk.tv.R.string.verification_connect_request_action;
    public static final int connectRequestSecondaryAction = com.vk.tv.R.string.verification_connect_request_secondary_action;
    public static final int dataWillChangeTitle = com.vk.tv.R.string.verification_data_will_change_title;
    public static final int dataWillChangeMessage = com.vk.tv.R.string.verification_data_will_change_message;
    public static final int dataWillChangeAction = com.vk.tv.R.string.verification_data_will_change_action;
    public static final int migrationSyncTitle = com.vk.tv.R.string.verification_migration_sync_title;
    public static final int migrationSyncSecondaryAction = com.vk.tv.R.string.verification_migration_sync_secondary_action;
    /**
     * Onboarding has a title, a message and an action.
     */
    public static final int onboardingTitle = com.vk.tv.R.string.verification_onboarding_title;
    public static final int onboardingMessage = com.vk.tv.R.string.verification_onboarding_message;
    public static final int onboardingAction = com.vk.tv.R.string.verification_onboarding_action;
    public static final int CONNECT_TEMPLATE = com.vk.tv.R.string.verification_connect_template;
    /**
     * AccountVerifier shows this title in the ConnectionError state that follows a connect click.
     */
    public static final int ERROR_TITLE = com.vk.tv.R.string.error_title;
    /**
     * The framework's own ok string, present in every app and translated by the system.
     */
    public static final int OK = android.R.string.ok;

    /**
     * Private so the class is never instantiated; it only holds the ids.
     */
    private StringResIds() {
    }
}
