/*
 * Holds a money-transfer attachment as mutable fields and moves it to and from a Serializer
 * stream. serializeTo writes localId, syncState, id, fromId, toId, status, date and the three
 * strings, and readFromSerializer reads them back in that same order, so the two must change
 * together. CREATOR builds each instance through the private stream constructor, which starts from
 * the defaults and then calls readFromSerializer. ownerId is neither written nor read, so a
 * restored copy keeps UserId.DEFAULT.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.apps.BuildInfo
import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.id.UserId

class AttachMoneyTransfer() : AttachWithId {

    override var localId: Int = 0
    override var syncState: AttachSyncState = AttachSyncState.DONE
    override var ownerId: UserId = UserId.DEFAULT
    override var id: Long = 0L

    var fromId: Long = 0
    var toId: Long = 0
    var status: Int = 0
    var date: Long = 0

    var priceText: String = ""
    var acceptUrl: String = ""
    var comment: String = ""

    private constructor(serializer: Serializer) : this() {
        readFromSerializer(serializer)
    }

    /**
     * Public, so an existing instance can be refilled in place. Every stream field is overwritten,
     * and ownerId is left as it was. Each readString result is forced non-null, so a null string
     * in the stream throws instead of reaching a field.
     */
    fun readFromSerializer(serializer: Serializer) {
        localId = serializer.readInt()
        syncState = AttachSyncState.from(serializer.readInt())
        id = serializer.readLong()

        fromId = serializer.readLong()
        toId = serializer.readLong()
        status = serializer.readInt()
        date = serializer.readLong()

        priceText = serializer.readString()!!
        acceptUrl = serializer.readString()!!
        comment = serializer.readString()!!
    }

    override fun serializeTo(serializer: Serializer) {
        serializer.writeInt(localId)
        // The state is stored as its int value and mapped back by AttachSyncState.from on read.
        serializer.writeInt(syncState.value)
        serializer.writeLong(id)

        serializer.writeLong(fromId)
        serializer.writeLong(toId)
        serializer.writeInt(status)
        serializer.writeLong(date)

        serializer.writeString(priceText)
        serializer.writeString(acceptUrl)
        serializer.writeString(comment)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs an exact class match, so a subclass instance never equals this one. ownerId takes
        // no part in the comparison.
        if (javaClass != other?.javaClass) return false

        other as AttachMoneyTransfer

        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (id != other.id) return false

        if (fromId != other.fromId) return false
        if (toId != other.toId) return false
        if (status != other.status) return false
        if (date != other.date) return false
        if (priceText != other.priceText) return false

        if (acceptUrl != other.acceptUrl) return false

        if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localId
        result = 31 * result + syncState.hashCode()
        // Only the low 32 bits of id count, so ids 5 and 4294967301 hash alike, while equals still
        // tells them apart.
        result = 31 * result + id.toInt()
        result = 31 * result + fromId.hashCode()
        result = 31 * result + toId.hashCode()
        result = 31 * result + status
        result = 31 * result + date.hashCode()
        result = 31 * result + priceText.hashCode()
        result = 31 * result + acceptUrl.hashCode()
        result = 31 * result + comment.hashCode()
        return result
    }

    override fun toString(): String {
        // Release builds print only ids, state, status and date, leaving fromId, toId, priceText,
        // acceptUrl and comment out of the text.
        return if (BuildInfo.isDebugBuild()) {
            "AttachMoneyTransfer(localId=$localId, syncState=$syncState, id=$id, fromId=$fromId, toId=$toId, status=$status, date=$date, priceText='$priceText', acceptUrl='$acceptUrl', comment='$comment')"
        } else {
            "AttachMoneyTransfer(localId=$localId, syncState=$syncState, id=$id, status=$status, date=$date)"
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachMoneyTransfer> =
            object : Serializer.Creator<AttachMoneyTransfer> {
                override fun createFromSerializer(serializer: Serializer): AttachMoneyTransfer {
                    return AttachMoneyTransfer(serializer)
                }

                override fun newArray(size: Int): Array<AttachMoneyTransfer?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
