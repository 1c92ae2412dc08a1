/*
 * Models a call attachment as a mutable holder of call state, initiator, duration and missed flag,
 * and moves it through the Serializer. serializeTo writes seven fields in a fixed order.
 * readFromSerializer, reached through the secondary constructor and the companion CREATOR, reads
 * them back in that same order, so the two methods must always change together. equals and
 * hashCode cover the same seven fields.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.Attach
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.common.Peer
import com.vk.dto.common.id.UserId
import com.vk.im.engine.models.CallState

/**
 * The no-argument constructor leaves every field at its default: a done, non-missed call with an
 * unknown initiator and zero duration.
 */
class AttachCall() : Attach {

    override var localId: Int = 0
    override var syncState: AttachSyncState = AttachSyncState.DONE
    override var ownerId: UserId = UserId.DEFAULT
    var state: CallState = CallState.DONE
    var initiator: Peer = Peer.Unknown
    var duration: Int = 0
    var isMissed: Boolean = false

    /**
     * Starts from the defaults and then overwrites every field, so the serializer must be
     * positioned at data written by serializeTo.
     */
    constructor(serializer: Serializer) : this() {
        readFromSerializer(serializer)
    }

    /**
     * Each read consumes the next value, so reordering here without the same change in serializeTo
     * shifts every later field; the two !! reads throw if the stored owner id or initiator comes
     * back null.
     */
    fun readFromSerializer(serializer: Serializer) {
        localId = serializer.readInt()
        syncState = AttachSyncState.from(serializer.readInt())
        ownerId = serializer.readParcelable<UserId>(UserId::class.java.classLoader)!!
        state = CallState.from(serializer.readInt())
        initiator = serializer.readStreamParcelable<Peer>(Peer::class.java.classLoader)!!
        duration = serializer.readInt()
        isMissed = serializer.readBoolean()
    }

    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        // Enums travel as their int value and are mapped back with from when read.
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
        s.writeInt(state.value)
        s.writeStreamParcelable(initiator)
        s.writeInt(duration)
        s.writeBoolean(isMissed)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachCall) return false

        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (ownerId != other.ownerId) return false
        if (state != other.state) return false
        if (initiator != other.initiator) return false
        if (duration != other.duration) return false
        if (isMissed != other.isMissed) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31; isMissed adds 1 or 0 at the end, so two calls differing
     * only in that flag get hashes one apart, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = localId
        result = 31 * result + syncState.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + initiator.hashCode()
        result = 31 * result + duration
        result = 31 * result + (if (isMissed) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AttachCall(localId=$localId, syncState=$syncState, ownerId=$ownerId, state=$state, initiator=$initiator, duration=$duration)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<AttachCall> {
            override fun createFromSerializer(s: Serializer): AttachCall {
                return AttachCall(s)
            }

            override fun newArray(size: Int): Array<AttachCall?> {
                return arrayOfNulls(size)
            }
        }
    }
}
