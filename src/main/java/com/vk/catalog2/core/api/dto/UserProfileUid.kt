/*
 * Wraps UserProfile's uid as a shared mutable property reference, and get returns that UserId
 * object, with only reading overridden here.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.user.UserProfile
import kotlin.jvm.internal.MutablePropertyReference1Impl

class UserProfileUid : MutablePropertyReference1Impl(
    UserProfile::class.java, "uid",
    "getUid()Lcom/vk/dto/common/id/UserId;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = UserProfileUid()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as UserProfile).uid
    }
}
