/*
 * Declares a parcelable deactivation contract with two enums that turn raw server values into
 * typed cases.
 */
package com.vk.dto.user.deactivation

import com.vk.core.serialize.Serializer

interface Deactivation: Serializer.StreamParcelable {

    enum class Type {
        GEO_BLOCKED,
        BANNED;

        companion object {
            /**
             * Only the two exact lowercase strings match, so "BANNED" or any other name returns
             * null.
             */
            fun fromName(name: String): Type? = when (name) {
                "geo_blocked" -> GEO_BLOCKED
                "banned" -> BANNED
                else -> null
            }
        }
    }

    enum class Reason(val state: Int) {
        Banned(1),
        Adult(2),
        Hidden(3),
        Deleted(4),
        Blacklisted(5);

        companion object {
            /**
             * Any unlisted state falls back to Deleted; for example, fromState(7) returns Deleted
             * instead of failing.
             */
            fun fromState(state: Int): Reason = when (state) {
                Banned.state -> Banned
                Adult.state -> Adult
                Hidden.state -> Hidden
                Deleted.state -> Deleted
                Blacklisted.state -> Blacklisted
                else -> Deleted
            }
        }
    }
}
