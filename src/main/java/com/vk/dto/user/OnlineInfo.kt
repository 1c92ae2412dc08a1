/*
 * Base online state; isOnline holds for any InvisibleStatus or a non-offline VisibleStatus.
 */
package com.vk.dto.user

import com.vk.core.serialize.Serializer

abstract class OnlineInfo : Serializer.StreamParcelableAdapter() {
    fun asVisibleStatus() = this as? VisibleStatus
    fun isOnline() = this.asVisibleStatus()?.isOffline == false || this is InvisibleStatus
}
