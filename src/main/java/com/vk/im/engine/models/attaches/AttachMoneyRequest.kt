/*
 * Attachment that holds a money request along with a local id, a sync state and an owner. Every
 * constructor parameter has a default, so a no-argument instance is a personal request with DONE
 * sync state and the default owner id. serializeTo and the private Serializer constructor, reached
 * via CREATOR, must keep the same field order.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.id.UserId
import com.vk.im.engine.models.content.MoneyRequest
import com.vk.im.engine.models.content.MoneyRequestPersonal

data class AttachMoneyRequest(
    override var localId: Int = 0,
    override var syncState: AttachSyncState = AttachSyncState.DONE,
    override var ownerId: UserId = UserId.DEFAULT,
    val request: MoneyRequest = MoneyRequestPersonal()
) : AttachWithId {

    /**
     * Both the owner id and the request are asserted non-null with !!, so a stream missing either
     * one throws instead of falling back to the defaults.
     */
    private constructor(s: Serializer) : this(
        localId = s.readInt(),
        syncState = AttachSyncState.from(s.readInt()),
        ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
        request = s.readStreamParcelable<MoneyRequest>(MoneyRequest::class.java.classLoader)!!
    )

    override fun serializeTo(s: Serializer) {
        with(s) {
            writeInt(localId)
            writeInt(syncState.value)
            writeParcelable(ownerId)
            writeStreamParcelable(request)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachMoneyRequest> = object : Serializer.Creator<AttachMoneyRequest> {
            override fun createFromSerializer(s: Serializer): AttachMoneyRequest {
                return AttachMoneyRequest(s)
            }

            override fun newArray(size: Int): Array<AttachMoneyRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
