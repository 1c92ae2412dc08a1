/*
 * Holds a message forwarded into or replied to from another message, with its own nestedList able
 * to hold further NestedMsg objects and so form a tree. It also moves that message through the
 * Serializer stream. The secondary constructor reads fields in exactly the order serializeTo
 * writes them, and CREATOR calls that constructor, so the two must change together. Type maps to
 * an int id for the stream, and equals and hashCode cover every field, including isExpanded.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.Attach
import com.vk.dto.common.Peer
import com.vk.im.engine.models.carousel.CarouselItem
import com.vk.im.engine.models.conversations.BotKeyboard

/**
 * Message nested into another one: forwarded or replied
 */
class NestedMsg() : Serializer.StreamParcelableAdapter() {

    /**
     * Whether the message is forwarded or replied
     */
    var type: Type = Type.FWD

    /**
     * Local id of the message
     */
    var localId: Int = 0

    /**
     * Id of the message on the server
     */
    var vkId: Int = 0

    /**
     * Creator of the message
     */
    var from: Peer = Peer.Unknown

    var text = ""

    var title = ""

    /**
     * Content of the message. Audio, video, sticker, photo, etc
     */
    var attaches: List<Attach> = arrayListOf()

    /**
     * Messages nested into this one (forwards or replies)
     */
    var nestedList: MutableList<NestedMsg> = arrayListOf()

    /**
     * Timestamp when the message is sent
     */
    var time = 0L

    /**
     * Bot keyboard
     */
    var keyboard: BotKeyboard? = null

    /**
     * Carousel items
     */
    var carouselItems: List<CarouselItem>? = null

    /**
     * Written to the stream and compared in equals, so two messages that differ only in this flag
     * are not equal.
     */
    var isExpanded = false

    /**
     * Fields come back in serializeTo's order, with time read before text and title, unlike the
     * declaration order. Moving any read shifts every later field.
     */
    constructor(s: Serializer) : this() {
        type = Type.fromId(s.readInt())
        localId = s.readInt()
        vkId = s.readInt()
        // from, text, title, attaches and nestedList are force-unwrapped, so a null in the stream
        // for any of them throws NullPointerException. keyboard and carouselItems may stay null.
        from = s.readStreamParcelable<Peer>(Peer::class.java.classLoader)!!
        time = s.readLong()
        text = s.readString()!!
        title = s.readString()!!
        attaches = s.readArrayList(Attach::class.java.classLoader)!!
        nestedList = s.readArrayList(NestedMsg::class.java.classLoader)!!
        keyboard = s.readStreamParcelable<BotKeyboard>(BotKeyboard::class.java.classLoader)
        carouselItems = s.readArrayList(CarouselItem::class.java.classLoader)
        isExpanded = s.readBoolean()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedMsg) return false
        if (type != other.type) return false
        if (localId != other.localId) return false
        if (vkId != other.vkId) return false
        if (from != other.from) return false
        if (text != other.text) return false
        if (title != other.title) return false
        if (attaches != other.attaches) return false
        if (nestedList != other.nestedList) return false
        if (time != other.time) return false
        if (keyboard != other.keyboard) return false
        if (carouselItems != other.carouselItems) return false
        if (isExpanded != other.isExpanded) return false
        return true
    }

    /**
     * Mixes the same fields equals compares with the multiplier 31, so equal messages hash
     * equally. A null keyboard or carouselItems adds 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + localId
        result = 31 * result + vkId
        result = 31 * result + from.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + attaches.hashCode()
        result = 31 * result + nestedList.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + (keyboard?.hashCode() ?: 0)
        result = 31 * result + (carouselItems?.hashCode() ?: 0)
        result = 31 * result + isExpanded.hashCode()
        return result
    }

    /**
     * Lists only some fields; text, title, keyboard, carouselItems and isExpanded are left out.
     */
    override fun toString(): String {
        return "NestedMsg(type=$type, localId=$localId, vkId=$vkId, from=$from, attachList=$attaches, nestedList=$nestedList, time=$time)"
    }

    override fun serializeTo(dest: Serializer) {
        // The type goes out as its id. For example, REPLY is written as 2, and Type.fromId(2)
        // restores it on reading.
        dest.writeInt(type.id)
        dest.writeInt(localId)
        dest.writeInt(vkId)
        dest.writeStreamParcelable(from)
        dest.writeLong(time)
        dest.writeString(text)
        dest.writeString(title)
        dest.writeList(attaches)
        dest.writeList(nestedList)
        dest.writeStreamParcelable(keyboard)
        dest.writeList(carouselItems)
        dest.writeBoolean(isExpanded)
    }

    enum class Type(val id: kotlin.Int) {
        FWD(1),
        REPLY(2);

        companion object {
            val ALL = values()

            /**
             * Searches ALL linearly. Any id other than 1 or 2, for example 0, throws
             * IllegalArgumentException, which aborts reading the whole message.
             */
            fun fromId(id: Int) = ALL.firstOrNull { it.id == id }
                    ?: throw IllegalArgumentException("Unknown id=$id")
        }
    }

    companion object {
        /**
         * Serializer uses this to rebuild messages through the stream constructor. newArray
         * returns an array of the given size filled with nulls.
         */
        @JvmField val CREATOR = object : Serializer.Creator<NestedMsg> {
            override fun createFromSerializer(s: Serializer) = NestedMsg(s)
            override fun newArray(size: Int) = arrayOfNulls<NestedMsg>(size)
        }
    }
}
