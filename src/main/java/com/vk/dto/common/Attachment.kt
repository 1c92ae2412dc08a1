/*
 * Base for stream-parcelable attachments ordered by sortOrder. The default Int.MAX_VALUE places
 * attachments that don't override it last.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer

abstract class Attachment : Serializer.StreamParcelableAdapter(), Comparable<Attachment> {
    open val sortOrder: Int = Int.MAX_VALUE
    open val subOrder: Int = -1

    override fun compareTo(other: Attachment): Int {
        return sortOrder - other.sortOrder
    }
}
