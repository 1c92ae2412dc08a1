/*
 * Models audio ad tracking pixels as a sealed family whose members each carry a url, a type and a
 * key, with Reached adding a time and a flag for whether that time is in percents. The base class
 * writes url, type and key, in that order, through the abstract getters, and each shown CREATOR
 * reads three strings back in the same order, while Reached extends the record with its time and
 * flag. Started, Completed and Reached are immutable value classes with field-wise equality, while
 * Secondary is an abstract base with mutable, nullable fields for subclasses to set.
 */
package com.vk.music.stats

import com.vk.core.serialize.Serializer

sealed class AdsPixel(
    private val url: String?,
    private val type: String?,
    private val key: String?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Serialized only by the base serializeTo, so its stream is exactly three strings.
     */
    class Completed(val url2: String, val type2: String, val key2: String) :
        AdsPixel(url2, type2, key2) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Checking the exact class means a Started and a Completed with identical url, type
            // and key never compare equal.
            if (other !is AdsPixel.Completed) return false
            if (url2 != other.url2) return false
            if (type2 != other.type2) return false
            if (key2 != other.key2) return false
            return true
        }

        override fun getKey(): String? {
            return key2
        }

        override fun getType(): String? {
            return type2
        }

        override fun getUrl(): String? {
            return url2
        }

        override fun hashCode(): Int {
            // Combines the three fields with the usual multiplier 31, covering the same fields
            // that equals compares.
            return (url2.hashCode() * 31 + type2.hashCode()) * 31 + key2.hashCode()
        }

        override fun toString(): String {
            return "Completed(url=$url2, type=$type2, key=$key2)"
        }

        companion object Companion {
            @JvmField
            val CREATOR: Serializer.Creator<AdsPixel.Completed> =
                object : Serializer.Creator<AdsPixel.Completed> {
                    override fun createFromSerializer(s: Serializer): AdsPixel.Completed {
                        // Arguments are evaluated left to right, so the reads match the url, type,
                        // key write order; a null string comes back as an empty one.
                        return AdsPixel.Completed(s.readString() ?: "", s.readString() ?: "", s.readString() ?: "")
                    }

                    override fun newArray(size: Int): Array<AdsPixel.Completed?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    class Reached(val url3: String, val type3: String, val key3: String, val time: Long, val isTimeInPercents: Boolean) :
        AdsPixel(url3, type3, key3) {

        /**
         * Equality covers time and isTimeInPercents as well, while the container's comparator
         * looks at time alone, so two unequal pixels can still tie in its queues.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdsPixel.Reached) return false
            if (url3 != other.url3) return false
            if (type3 != other.type3) return false
            if (key3 != other.key3) return false
            if (time != other.time) return false
            if (isTimeInPercents != other.isTimeInPercents) return false
            return true
        }

        /**
         * Appends time and the flag after the three base strings; createFromSerializer reads them
         * in this same position, so both sides must change together.
         */
        override fun serializeTo(s: Serializer) {
            super.serializeTo(s)
            s.writeLong(time)
            s.writeBoolean(isTimeInPercents)
        }

        override fun getKey(): String? {
            return key3
        }

        override fun getType(): String? {
            return type3
        }

        override fun getUrl(): String? {
            return url3
        }

        override fun hashCode(): Int {
            // Extends the 31-based chain over all five fields so it stays consistent with equals.
            return (((url3.hashCode() * 31 + type3.hashCode()) * 31 + key3.hashCode()) * 31 + time.hashCode()) * 31 + isTimeInPercents.hashCode()
        }

        override fun toString(): String {
            return "Reached(url=$url3, type=$type3, key=$key3, time=$time, isTimeInPercents=$isTimeInPercents)"
        }

        companion object Companion {
            @JvmField
            val CREATOR: Serializer.Creator<AdsPixel.Reached> =
                object : Serializer.Creator<AdsPixel.Reached> {
                    override fun createFromSerializer(s: Serializer): AdsPixel.Reached {
                        return AdsPixel.Reached(
                            s.readString() ?: "",
                            s.readString() ?: "",
                            s.readString() ?: "",
                            s.readLong(),
                            s.readBoolean()
                        )
                    }

                    override fun newArray(size: Int): Array<AdsPixel.Reached?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Passes nulls to the base and keeps its own mutable fields, which stay null until set;
     * serializeTo then writes whatever they hold, null included.
     */
    abstract class Secondary protected constructor() : AdsPixel(null, null, null) {
        var url4: String? = null
        var type4: String? = null
        var key4: String? = null

        override fun getKey(): String? {
            return key4
        }

        override fun getType(): String? {
            return type4
        }

        override fun getUrl(): String? {
            return url4
        }
    }

    class Started(val url5: String, val type5: String, val key5: String) :
        AdsPixel(url5, type5, key5) {

        /**
         * As in Completed, the class check keeps pixels of different kinds unequal even when their
         * fields match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdsPixel.Started) return false
            if (url5 != other.url5) return false
            if (type5 != other.type5) return false
            if (key5 != other.key5) return false
            return true
        }

        override fun getKey(): String? {
            return key5
        }

        override fun getType(): String? {
            return type5
        }

        override fun getUrl(): String? {
            return url5
        }

        override fun hashCode(): Int {
            return (url5.hashCode() * 31 + type5.hashCode()) * 31 + key5.hashCode()
        }

        override fun toString(): String {
            return "Started(url=$url5, type=$type5, key=$key5)"
        }

        companion object Companion {
            @JvmField
            val CREATOR: Serializer.Creator<AdsPixel.Started> =
                object : Serializer.Creator<AdsPixel.Started> {
                    override fun createFromSerializer(s: Serializer): AdsPixel.Started {
                        return AdsPixel.Started(s.readString() ?: "", s.readString() ?: "", s.readString() ?: "")
                    }

                    override fun newArray(size: Int): Array<AdsPixel.Started?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * These getters, not the constructor values, are what serializeTo writes, so each subclass
     * decides the serialized url, type and key.
     */
    abstract fun getKey(): String?

    abstract fun getType(): String?

    abstract fun getUrl(): String?

    override fun serializeTo(s: Serializer) {
        s.writeString(getUrl())
        s.writeString(getType())
        s.writeString(getKey())
    }
}
