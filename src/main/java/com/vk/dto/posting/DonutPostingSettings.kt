/*
 * Holds the list of durations offered for a post and carries it through the Serializer stream
 * format. Each Duration writes its own id and name, and CREATOR rebuilds the whole list through
 * Duration.CREATOR. Equality and hashing compare contents rather than identity.
 */
package com.vk.dto.posting

import com.vk.core.serialize.Serializer

class DonutPostingSettings(val durations: List<Duration>) :
    Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        // Each element is written through its own serializeTo, and createFromSerializer reads the
        // list back with Duration.CREATOR.
        s.writeTypedList(durations)
    }

    /**
     * Two settings objects are equal when their duration lists hold equal Durations in the same
     * order, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean = this === other || other is DonutPostingSettings &&
            durations == other.durations

    override fun hashCode(): Int = durations.hashCode()

    override fun toString(): String = "DonutPostingSettings(durations=$durations)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<DonutPostingSettings> {
            override fun newArray(size: Int) = arrayOfNulls<DonutPostingSettings>(size)

            // Throws if the stream yields a null list instead of one, empty or not.
            override fun createFromSerializer(s: Serializer) =
                DonutPostingSettings(s.readTypedArrayList(Duration.CREATOR)!!)
        }
    }

    class Duration(val id: Int, val name: String) : Serializer.StreamParcelableAdapter() {

        override fun serializeTo(s: Serializer) {
            s.writeInt(id)
            s.writeString(name)
        }

        override fun equals(other: Any?): Boolean = this === other || other is Duration &&
                id == other.id &&
                name == other.name

        /**
         * Combines both fields; for example, id 2 and name "a" (hash 97) give 2 * 31 + 97 = 159.
         */
        override fun hashCode(): Int = id * 31 + name.hashCode()

        override fun toString(): String = "Duration(id=$id, name=$name)"

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Duration> {
                override fun newArray(size: Int): Array<Duration?> = arrayOfNulls(size)

                // Reads the int, then the string, in the order serializeTo wrote them; a null name
                // throws here.
                override fun createFromSerializer(s: Serializer): Duration =
                    Duration(s.readInt(), s.readString()!!)
            }
        }
    }
}
