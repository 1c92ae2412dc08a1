package com.vk.dto.attaches

import android.os.Parcel
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONObject

class AttachWidget : AttachWithId {
    val widget: JSONObject
    var localId: Int
    var syncState: AttachSyncState
    override var ownerId: UserId

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(widget: JSONObject, localId: Int, syncState: AttachSyncState, ownerId: UserId) {
        this.widget = widget
        this.localId = localId
        this.syncState = syncState
        this.ownerId = ownerId
    }

    /**
     * Reads fields in the order writeToSerializer writes them: widget JSON text, localId,
     * syncState value, ownerId. A null widget string or ownerId throws here.
     */
    constructor(s: Serializer) : this(
        JSONObject(s.readString()!!),
        s.readInt(),
        AttachSyncState.from(s.readInt()),
        s.readParcelable<UserId>(UserId::class.java.classLoader)!!
    )

    override fun serializeTo(s: Serializer) {
        // The widget is stored as its JSON text and re-parsed with JSONObject when read back.
        s.writeString(widget.toString())
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachWidget) return false
        // JSONObject does not override equals or hashCode, so equal JSON content in two distinct
        // objects counts as different; hashCode uses the same rule.
        if (widget != other.widget) return false
        if (localId != other.localId) return false
        if (syncState !== other.syncState) return false
        if (ownerId != other.ownerId) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int
        result = widget.hashCode()
        result = 31 * result + localId
        result = 31 * result + syncState.hashCode()
        result = 31 * result + ownerId.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttachWidget(widget=$widget, localId=$localId, syncState=$syncState, ownerId=$ownerId)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachWidget> = object : Serializer.Creator<AttachWidget> {
            override fun createFromSerializer(s: Serializer): AttachWidget {
                return AttachWidget(s)
            }

            override fun newArray(size: Int): Array<AttachWidget?> {
                return arrayOfNulls(size)
            }
        }
    }
}
