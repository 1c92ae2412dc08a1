package com.vk.repository.data

import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group

interface CommunityRepository {
    /**
     * The result is nullable, so callers must handle a missing group.
     */
    fun getGroup(uid: UserId): Group?

    fun clearGroup(uid: UserId)

    /**
     * A listener that receives a [LoadSource].
     */
    interface LoadListener {
        /**
         * @param source is a loading source.
         */
        fun onLoad(source: LoadSource)
    }
    /**
     * @param source is a loading source.
     */
    fun refresh(source: LoadSource)

    /**
     * An enum with all source points.
     */
    enum class LoadSource(id: Int) {
        // The ids run from 0 to 22 in declaration order, so each one equals its ordinal. Nothing
        // here enforces that or checks for duplicates.
        UNKNOWN(0),

        /**
         * Requested to get update from source activity VKActivity method onCreate.
         */
        VK_ACTIVITY_ON_CREATE(1),

        LOGIN(2),

        /** Requested to get update once a user has joined a group.  */
        JOIN_GROUP(3),

        /** Requested to get update once a user has left a group.  */
        LEAVE_GROUP(4),

        /** Requested to get update once a user has left a group from an article.  */
        LEAVE_FROM_ARTICLE(5),

        /** Requested to get update once a user has been subscribed to a group via RX.  */
        SUBSCRIBE_GROUP_RX(6),

        /** Requested to get update once a user has been unsubscribed from a group via RX.  */
        UNSUBSCRIBE_GROUP_RX(7),

        /** Requested to get the update once a user via RX has been subscribed/unsubscribed to a group.  */
        TOGGLE_RX(8),

        /** Requested to get update once a subscription has been removed via RX.  */
        UNSUBSCRIBE_RX(9),

        /** Requested to get update once a user has joined a group from a podcast.  */
        JOIN_FROM_PODCAST(10),

        /**
         * Requested to get the update once a podcast has been subscribed/unsubscribed.
         */
        TOGGLE_FROM_PODCAST(11),

        /**
         * Requested to get update once a user has acted from a notification.
         */
        ACTION_FROM_NOTIFICATION(12),

        /**
         * Requested to get update from the group profile once a user has been left a group.
         */
        LEAVE_FROM_GROUP_PROFILE(13),

        /**
         * Requested to get update from the group profile once a user has joined a group.
         */
        JOIN_FROM_GROUP_PROFILE(14),

        /** Requested to get update once a user has joined via QR.  */
        JOIN_FROM_QR(15),

        /**
         * Requested to get the update from the webapp.
         */
        UPDATE_FROM_WEBAPP(16),

        /**
         * Requested to reload from the notification bridge.
         */
        RELOAD_FROM_NOTIFY_BRIDGE(17),

        UPDATE_WITH_FRIENDS(18),

        /**
         * Requested to get update once the suggest activity has finished.
         */
        FROM_SUGGEST_ACTIVITY_FINISH(19),

        /**
         * Request for initialization of the reply bar controller.
         */
        INIT_REPLY_BAR_CONTROLLER(20),

        /**
         * Request for loading admin groups for sharing.
         */
        LOAD_ADMIN_GROUPS_FOR_SHARING(21),

        /**
         * Request for loading admin groups for sharing in impersonation mode
         */
        LOAD_ADMIN_GROUPS_FOR_IMPERSONATION_SHARING(22);


        // This is private with no accessor, so the number cannot be read from outside the enum.
        private val id: Int

        // The getter builds a new array on every access, so a caller may modify its copy without
        // affecting others. It lists the constants by hand rather than using values(), so a new
        // constant must also be added here or it will be left out. @JvmStatic lets Java callers
        // reach it without going through Companion.
        companion object {
            /**
             * Returns all available source points.
             */
            @JvmStatic
            val all: Array<LoadSource>
                get() = arrayOf(
                    UNKNOWN, VK_ACTIVITY_ON_CREATE, LOGIN, JOIN_GROUP, LEAVE_GROUP,
                    LEAVE_FROM_ARTICLE, SUBSCRIBE_GROUP_RX, UNSUBSCRIBE_GROUP_RX, TOGGLE_RX,
                    UNSUBSCRIBE_RX, JOIN_FROM_PODCAST, TOGGLE_FROM_PODCAST,
                    ACTION_FROM_NOTIFICATION, LEAVE_FROM_GROUP_PROFILE, JOIN_FROM_GROUP_PROFILE,
                    JOIN_FROM_QR, UPDATE_FROM_WEBAPP, RELOAD_FROM_NOTIFY_BRIDGE,
                    UPDATE_WITH_FRIENDS, FROM_SUGGEST_ACTIVITY_FINISH, INIT_REPLY_BAR_CONTROLLER,
                    LOAD_ADMIN_GROUPS_FOR_SHARING, LOAD_ADMIN_GROUPS_FOR_IMPERSONATION_SHARING
                )
        }

        // The constructor parameter id is not declared as a val, so this block copies it into the
        // private property.
        init {
            this.id = id
        }
    }
}
