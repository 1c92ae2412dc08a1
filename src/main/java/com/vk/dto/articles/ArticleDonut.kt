/*
 * Holds whether an article is paid, plus an optional placeholder with a title, description and
 * link button. Both classes write their fields to a Serializer stream and read them back in the
 * same order through their Serializer constructors. Each class exposes a CREATOR that rebuilds
 * instances from a stream, and hands Parcel writing to Serializer.
 */
package com.vk.dto.articles

import android.os.Parcel
import com.vk.core.serialize.Serializer
import com.vk.dto.common.LinkButton

class ArticleDonut(val isPaid: Boolean, val placeholder: Placeholder?) :
    Serializer.StreamParcelable {
    /**
     * Reads the fields in the order serializeTo writes them, flag first and then placeholder, so
     * reordering one side breaks the other. The placeholder may come back null.
     */
    constructor(s: Serializer) : this(s.readBoolean(), s.readStreamParcelable(Placeholder::class.java.classLoader))

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(isPaid)
        s.writeStreamParcelable(placeholder)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Does not write fields to the Parcel itself; the Serializer helper builds the Parcel from
        // this object.
        Serializer.Companion.serializeToParcel(this, dest)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Placeholder(
        val title: String?,
        val description: String?,
        val button: LinkButton?
    ) : Serializer.StreamParcelable {
        /**
         * Reads title, description and button in the order serializeTo writes them.
         */
        constructor(s: Serializer) : this(s.readString(), s.readString(), s.readStreamParcelable(LinkButton::class.java.classLoader))

        override fun serializeTo(s: Serializer) {
            s.writeString(title)
            s.writeString(description)
            s.writeStreamParcelable(button)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            Serializer.Companion.serializeToParcel(this, dest)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Placeholder> {
                override fun createFromSerializer(s: Serializer): Placeholder {
                    return Placeholder(s)
                }

                override fun newArray(size: Int): Array<Placeholder?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ArticleDonut> {
            // Delegates to the Serializer constructor, so the read order stays defined in one
            // place.
            override fun createFromSerializer(s: Serializer): ArticleDonut {
                return ArticleDonut(s)
            }

            override fun newArray(size: Int): Array<ArticleDonut?> {
                return arrayOfNulls(size)
            }
        }
    }
}
