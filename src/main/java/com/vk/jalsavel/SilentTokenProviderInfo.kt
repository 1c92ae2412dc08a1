/*
 * Carries one silent-token provider (uuid, package name, signature) through the Serializer stream
 * format. serializeTo writes the three strings, and CREATOR reads them back in the same order.
 */
package com.vk.jalsavel

import com.vk.core.serialize.Serializer

/**
 * An app on the device that provides a silent token: its uuid, package name and signature.
 */
class SilentTokenProviderInfo(
    val uuid: String,
    val packageName: String,
    val signature: String
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(uuid)
        s.writeString(packageName)
        s.writeString(signature)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<SilentTokenProviderInfo> = object : Serializer.Creator<SilentTokenProviderInfo> {
            // Reads the strings in the order they were written: uuid, package name, then
            // signature. A null string read back becomes empty instead of failing construction.
            override fun createFromSerializer(s: Serializer) =
                SilentTokenProviderInfo(s.readString().orEmpty(), s.readString().orEmpty(), s.readString().orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<SilentTokenProviderInfo>(size)
        }
    }
}
