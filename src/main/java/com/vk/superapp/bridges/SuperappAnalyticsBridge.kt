package com.vk.superapp.bridges

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Single

/**
 * Hooks the apps platform calls for analytics. Methods without a body must be implemented; those
 * with empty bodies are optional and do nothing unless overridden. Map parameters accept only
 * String values, so numbers must be converted before logging.
 */
interface SuperappAnalyticsBridge {

    /**
     * Enum for user action in recommendations modals (popups)
     */
    enum class DialogActionClick {

        /**
         * when user clicked on "recommend" button in recommendations modal
         */
        RECOMMENDATION_MODAL_RECOMMEND,

        /**
         * when user clicked on "cancel" button in recommendations modal
         */
        RECOMMENDATION_MODAL_CANCEL;
    }

    /**
     * Enum for user actions in popup menu
     */
    enum class ActionMenuClick {

        /**
         * when user added item to favorites via special button
         */
        ADD_TO_FAVORITES,

        /**
         * when user enabled subscription to notifications
         */
        ENABLE_NOTIFICATIONS,

        /**
         * when user disabled subscription to notifications
         */
        DISABLE_NOTIFICATIONS,

        /**
         * when user enabled subscription to badges
         */
        ENABLE_BADGES,

        /**
         * when user disabled subscription to badges
         */
        DISABLE_BADGES,

        /**
         * when user displayed debug menu in item
         */
        SHOW_DEBUG_MENU,

        /**
         * when user hide debug menu in item
         */
        HIDE_DEBUG_MENU,

        /**
         * when user added item to recommendation via special button
         */
        ADD_TO_RECOMMENDATIONS,

        /**
         * when user removed item from recommendation via special button
         */
        REMOVE_FROM_RECOMMENDATIONS;
    }

    /**
     * Enum for user actions in games notifications popup
     */
    enum class ActionGamesNotificationsPopup {

        /**
         * popup was displayed to user
         */
        SHOWED,

        /**
         * popup was closed by swipe
         */
        CLOSED_BY_SWIPE,

        /**
         * popup was closed by timeout (user did nothing)
         */
        CLOSED_BY_TIMEOUT,

        /**
         * user clicked "open game settings" button
         */
        SETTINGS_OPENED;
    }

    /**
     * Specific events what the user chosen to close popup actions menu
     */
    enum class ActionMenuCloseCause {
        /**
         * Some names here match ActionMenuClick, such as ADD_TO_RECOMMENDATIONS, but the two enums
         * are separate types. A value added to one is not added to the other.
         */
        SHARE,
        REMOVE_FROM_FAVORITES,
        COPY,
        ADD_TO_HOME_SCREEN,
        ALL_APPS,
        ABOUT_SCREEN,
        REPORT,
        CLEAR_CACHE,
        DELETE,
        ADD_TO_RECOMMENDATIONS,
        REMOVE_FROM_RECOMMENDATIONS,
        FAVE_ADD,
        FAVE_REMOVE;
    }

    object UserBundleFactory {

        /**
         * Builds a Bundle whose only entry is the id under the key "USER_ID". Code that reads it
         * back must use the same key.
         */
        fun createUserBundle(id: UserId): Bundle {
            return Bundle().apply {
                // UserId is stored as a Parcelable, so the typed id is kept rather than a plain
                // number or string.
                putParcelable("USER_ID", id)
            }
        }
    }

    /**
     * Init analytics system
     */
    fun init(application: Application)

    /**
     * Get analytics internal id of device
     */
    fun getAnalyticsId(context: Context): Single<String>

    /**
     * Write the event to specified project where MiniApps analytics is collected
     */
    fun trackEvent(name: String)

    /**
     * Write bundle to specified project where MiniApps analytics is collected
     */
    fun trackBundle(bundle: Bundle)

    /**
     * Log error in application
     */
    fun logException(throwable: Throwable)

    /**
     * Set unique user id to analytics
     */
    fun logUserChanged(userId: UserId)

    /**
     * Log open application to analytics
     */
    fun logAppOpen(appId: Long, userId: UserId, source: String)

    /**
     * Log close application to analytics
     */
    fun logAppClose(appId: Long, userId: UserId, source: String)

    /**
     * Log when user views application
     */
    fun logAppView(appId: Long, userId: UserId)

    /**
     * Log application notification to analytics
     */
    fun logAppNotification(appId: Long, userId: UserId, source: String)

    /**
     * Log generic app event to analytics
     */
    fun logAppEventWithParams(appId: Long, userId: UserId, eventName: String, category: String, params: Map<String, String>)

    /**
     * Set general applications-system unique user id to analytics
     */
    fun setAnalyticsUser(userId: UserId)

    /**
     * Log generic event to analytics
     */
    fun logEventWithParams(name: String, params: Map<String, String>)

    /**
     * Log when user clicked on element in popup-menu (via long touch)
     * @param trusted includes to filtered/trusted list in analytics
     */
    fun logActionMenuClick(trusted: Boolean, appId: Long, click: ActionMenuClick) {}

    /**
     * Log when user chosen specific action in popup actions menu
     * @param isApp true if this app, false otherwise
     * @param position position of element in miniapps/bookmarks list
     * @param cause close cause
     * @param link url link or other action to action
     * @param category miniapps category in analytics
     */
    fun logActionMenuClose(isApp: Boolean, position: Int, cause: ActionMenuCloseCause?, link: String, category: String) {}

    /**
     * Log choice for requested permissions
     */
    fun logPermissionChoice(granted: Boolean, permissionType: Int, scope: String, action: String) {}

    /**
     * Log dialog actions in analytics
     * @param appId appId to logging
     * @param click click action
     */
    fun logDialogAction(appId: Long, click: DialogActionClick) {}

    /**
     * Log action with games notifications popup
     * @param trusted is widget trusted
     * @param appId appId to logging
     * @param popup popup action
     */
    fun logGamesNotificationsPopup(isGame: Boolean, appId: Long, action: ActionGamesNotificationsPopup) {}
}
