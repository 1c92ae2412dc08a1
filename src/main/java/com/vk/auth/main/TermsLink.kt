package com.vk.auth.main

import com.vk.core.serialize.Serializer

/**
 * One legal link shown under a sign-in or consent screen: its title and where it leads.
 */
data class TermsLink(
    val title: String,
    val url: String,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(title)
        s.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<TermsLink> = object : Serializer.Creator<TermsLink> {
            override fun createFromSerializer(serializer: Serializer): TermsLink =
                TermsLink(serializer.readString().orEmpty(), serializer.readString().orEmpty())

            override fun newArray(size: Int): Array<TermsLink?> = arrayOfNulls(size)
        }
    }
}
