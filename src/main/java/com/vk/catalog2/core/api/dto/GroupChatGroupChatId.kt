/*
 * Turns GroupChat's getGroupChatId() into a typed one-argument function reference, so INSTANCE
 * maps a GroupChat straight to its chat id string.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.group.GroupChat
import kotlin.jvm.internal.FunctionReferenceImpl

class GroupChatGroupChatId : FunctionReferenceImpl(1, GroupChat::class.java, "getGroupChatId", "getGroupChatId()Ljava/lang/String;", 0), (GroupChat) -> String {
    companion object {
        @JvmField
        val INSTANCE = GroupChatGroupChatId()
    }

    public override fun invoke(p0: GroupChat): String {
        return p0.getGroupChatId()
    }
}
