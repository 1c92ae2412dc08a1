/*
 * Holds a message draft as an immutable value: a time, text, attachments, an optional reply target
 * and forwarded message ids. serializeTo writes these five fields in a fixed order, and the
 * Serializer constructor, reached through CREATOR, reads them back in that same order.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.Attach

/**
 * Объект, который хранит черновик сообщения.
 *
 * @param [time] время
 * @param [body] текст сообщения
 * @param [attachList] список вложений
 */
data class DraftMsg(
    val time: Long = 0L,
    val body: String = "",
    val attachList: List<Attach> = emptyList(),
    val replyVkId: Int? = null,
    val fwdVkIds: List<Int> = emptyList()
) : Serializer.StreamParcelable {

    /**
     * Reads fields in exactly the order serializeTo writes them; body, attachList and fwdVkIds are
     * asserted non-null, so a null in the stream throws.
     */
    constructor(s: Serializer) : this(
        time = s.readLong(),
        body = s.readString()!!,
        attachList = s.readParcelableList<Attach>(Attach::class.java.classLoader)!!,
        replyVkId = s.readNullableInt(),
        fwdVkIds = s.readIntList()!!
    )

    override fun serializeTo(s: Serializer) {
        s.writeLong(time)
        s.writeString(body)
        s.writeParcelableList(attachList)
        s.writeNullableInt(replyVkId)
        s.writeIntList(fwdVkIds)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<DraftMsg> {
            override fun createFromSerializer(s: Serializer): DraftMsg {
                return DraftMsg(s)
            }

            override fun newArray(size: Int): Array<DraftMsg?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Shared draft with every default: time 0, empty body and lists, no reply.
         */
        val EMPTY = DraftMsg()
    }
}
