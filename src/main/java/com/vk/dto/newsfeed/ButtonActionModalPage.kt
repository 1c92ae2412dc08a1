package com.vk.dto.newsfeed

import com.vk.core.serialize.Serializer

/**
 * A modal page that a button opens; [type] is null when the page kind is not known.
 */
class ButtonActionModalPage(
    val type: Type?,
    val classifiedsWorkiContact: ClassifiedsWorkiContact?,
    val headerTitle: String?
) : Serializer.StreamParcelableAdapter() {

    enum class Type {
        WORKI_CONTACT
    }

    /**
     * Read order in createFromSerializer must mirror this: type, contact, header title.
     */
    override fun serializeTo(s: Serializer) {
        s.writeEnum(type)
        s.writeStreamParcelable(classifiedsWorkiContact)
        s.writeString(headerTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ButtonActionModalPage> = object : Serializer.Creator<ButtonActionModalPage> {
            override fun createFromSerializer(s: Serializer): ButtonActionModalPage = ButtonActionModalPage(
                s.readEnum<Type>(),
                s.readStreamParcelable<ClassifiedsWorkiContact>(ClassifiedsWorkiContact::class.java.classLoader),
                s.readString()
            )

            override fun newArray(size: Int): Array<ButtonActionModalPage?> = arrayOfNulls(size)
        }
    }
}
