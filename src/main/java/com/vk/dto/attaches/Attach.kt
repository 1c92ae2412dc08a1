package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * An attachment of a message: its local id, its sync state and its owner. Written with the
 * Serializer like the other stream parcelables.
 */
interface Attach : Serializer.StreamParcelable {
    val localId: Int
    var syncState: AttachSyncState
    val ownerId: UserId
}
