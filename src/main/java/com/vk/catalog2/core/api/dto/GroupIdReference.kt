/*
 * Exposes GroupLikes.groupId as a Kotlin property reference object.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.group.GroupLikes
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to GroupLikes.groupId.
object GroupIdReference : MutablePropertyReference1Impl(
	GroupLikes::class.java,
	"groupId",
	"getGroupId()Lcom/vk/dto/common/id/UserId;",
	0
) {
	/**
	 * The receiver must be a GroupLikes, or the cast throws.
	 */
	override fun get(receiver: Any?): Any? = (receiver as GroupLikes).groupId
}
