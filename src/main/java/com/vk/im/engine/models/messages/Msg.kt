/*
 * Abstract base for messages that holds the ids, timing, sender and state flags every message
 * shares, and serializes them. serializeTo writes the base fields in a fixed order and calls the
 * writeExtra hook midway. readFields reads them back in the same order and calls readExtra at the
 * matching spot, so a subclass constructor calls readFields and the subclass overrides both hooks
 * as a pair. Ordering goes by weight alone, while equals and hashCode cover all the base fields.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import com.vk.dto.messages.MsgSyncState
import data.model.Identifiable
import order.MsgWeight

abstract class Msg : Serializer.StreamParcelableAdapter(), Comparable<Msg>, Identifiable {

    open var localId = 0
    var vkId = 0
    open var dialogId = 0L
    open var cnvMsgId = 0
    @JvmField var randomId = 0
    open var time = 0L
    open var weight = MsgWeight.initial()
    @JvmField var phaseId = 0
    open var syncState = MsgSyncState.DONE
    open var from : Peer = Peer.Unknown
    open var incoming = false
    @JvmField var important = false
    @JvmField var hidden = false
    @JvmField var expireTtlMs: Long? = null
    @JvmField var deleteTtlMs: Long? = null
    @JvmField var silent = false
    @JvmField var pinnedAtMs: Long? = null
    open var expired = false
    @JvmField var deleted = false
    @JvmField var read = false
    @JvmField var sending = false
    @JvmField var edited = false

    /**
     * Identity for Identifiable is the local id, not vkId, so two objects with the same localId
     * share an id even if their other fields differ.
     */
    override val id
        get() = localId

    /**
     * Hooks for subclass data: whatever writeExtra writes, readExtra must read in the same order
     * and amount, or every base field read after it, from expireTtlMs onward, is read from the
     * wrong bytes.
     */
    open fun readExtra(s: Serializer) {}
    open fun writeExtra(s: Serializer) {}

    companion object
    /**
     * Final, so subclasses can add data only through writeExtra and the base layout stays fixed;
     * each write here must match readFields step for step.
     */
    final override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(vkId)
        s.writeLong(dialogId)
        s.writeInt(cnvMsgId)
        s.writeInt(randomId)
        s.writeLong(time)
        s.writeParcelable(from)
        s.writeBoolean(incoming)
        s.writeBoolean(important)
        s.writeBoolean(hidden)
        s.writeBoolean(edited)
        // The enum is stored as its int code and restored by MsgSyncState.fromInt.
        s.writeInt(syncState.toInt())
        // Weight is stored as a raw long; readFields rebuilds it with the MsgWeight constructor.
        s.writeLong(weight.toLong())
        s.writeBoolean(read)
        s.writeBoolean(sending)
        s.writeInt(phaseId)
        writeExtra(s)
        s.writeNullableLong(expireTtlMs)
        s.writeNullableLong(deleteTtlMs)
        s.writeBoolean(silent)
        s.writeNullableLong(pinnedAtMs)
        s.writeBoolean(expired)
        s.writeBoolean(deleted)
    }

    /**
     * Orders by weight alone, so compareTo can return 0 for messages that equals treats as
     * different.
     */
    override fun compareTo(other: Msg)
            = weight.compareTo(other.weight)

    /**
     * Accepts any Msg and compares every field declared here; subclasses such as MsgFromChannel
     * compare their own fields in their overrides.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Msg) return false
        if (localId != other.localId) return false
        if (vkId != other.vkId) return false
        if (dialogId != other.dialogId) return false
        if (cnvMsgId != other.cnvMsgId) return false
        if (randomId != other.randomId) return false
        if (time != other.time) return false
        if (from != other.from) return false
        if (incoming != other.incoming) return false
        if (important != other.important) return false
        if (hidden != other.hidden) return false
        if (edited != other.edited) return false
        if (syncState != other.syncState) return false
        if (weight != other.weight) return false
        if (read != other.read) return false
        if (sending != other.sending) return false
        if (phaseId != other.phaseId) return false
        if (expireTtlMs != other.expireTtlMs) return false
        if (deleteTtlMs != other.deleteTtlMs) return false
        if (silent != other.silent) return false
        if (pinnedAtMs != other.pinnedAtMs) return false
        if (expired != other.expired) return false
        if (deleted != other.deleted) return false

        return true
    }

    /**
     * Fills this instance from a stream written by serializeTo; it is meant for a freshly built
     * object, as the MsgFromChannel Serializer constructor uses it.
     */
    fun readFields(s: Serializer) {
        localId = s.readInt()
        vkId = s.readInt()
        dialogId = s.readLong()
        cnvMsgId = s.readInt()
        randomId = s.readInt()
        time = s.readLong()
        // The sender must be present; a null parcelable here throws.
        from = s.readParcelable<Peer>(Peer::class.java.classLoader)!!
        incoming = s.readBoolean()
        important = s.readBoolean()
        hidden = s.readBoolean()
        edited = s.readBoolean()
        syncState = MsgSyncState.fromInt(s.readInt())
        weight = MsgWeight(s.readLong())
        read = s.readBoolean()
        sending = s.readBoolean()
        phaseId = s.readInt()
        // Runs at the same point where serializeTo called writeExtra.
        readExtra(s)
        expireTtlMs = s.readNullableLong()
        deleteTtlMs = s.readNullableLong()
        silent = s.readBoolean()
        pinnedAtMs = s.readNullableLong()
        expired = s.readBoolean()
        deleted = s.readBoolean()
    }

    /**
     * Mixes the same fields as equals with a multiplier of 31, so equal messages hash alike. Null
     * TTL and pin values count as 0, and Int fields are added directly because an Int's hash is
     * its value.
     */
    override fun hashCode(): Int {
        var r = localId.hashCode()
        r = 31 * r + vkId.hashCode()
        r = 31 * r + dialogId.hashCode()
        r = 31 * r + cnvMsgId.hashCode()
        r = 31 * r + randomId
        r = 31 * r + time.hashCode()
        r = 31 * r + from.hashCode()
        r = 31 * r + incoming.hashCode()
        r = 31 * r + important.hashCode()
        r = 31 * r + hidden.hashCode()
        r = 31 * r + edited.hashCode()
        r = 31 * r + syncState.hashCode()
        r = 31 * r + weight.hashCode()
        r = 31 * r + read.hashCode()
        r = 31 * r + sending.hashCode()
        r = 31 * r + phaseId
        r = 31 * r + (expireTtlMs?.hashCode() ?: 0)
        r = 31 * r + (deleteTtlMs?.hashCode() ?: 0)
        r = 31 * r + silent.hashCode()
        r = 31 * r + (pinnedAtMs?.hashCode() ?: 0)
        r = 31 * r + expired.hashCode()
        r = 31 * r + deleted.hashCode()
        return r
    }

    /**
     * Debug text: weight appears twice, once as a raw long and once through its own toString,
     * while read, sending and deleted are left out.
     */
    override fun toString(): String {
        return "Msg(" +
                "localId=$localId, " +
                "weight=${weight.toLong()}, " +
                "vkId=$vkId, " +
                "cnvMsgId=$cnvMsgId, " +
                "syncState=$syncState, " +
                "weight=$weight, " +
                "time=$time, " +
                "phaseId=$phaseId, " +
                "dialogId=$dialogId, " +
                "randomId=$randomId, " +
                "from=$from, " +
                "isIncoming=$incoming, " +
                "isImportant=$important, " +
                "isHidden=$hidden, " +
                "isEdited=$edited, " +
                "expireTtlMs=$expireTtlMs, " +
                "deleteTtlMs=$deleteTtlMs, " +
                "isSilent=$silent, " +
                "pinnnedAtMs=$pinnedAtMs, " +
                "isExpired=$expired" +
                ")"
    }
}
