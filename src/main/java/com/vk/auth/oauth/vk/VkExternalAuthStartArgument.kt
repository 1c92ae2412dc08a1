/*
 * Describes how VK external auth is started, either by opening a web URL or by handing off to a
 * provider app. The two types form a sealed pair that can be written to a Serializer stream and
 * rebuilt from it.
 */
package com.vk.auth.oauth.vk

import com.vk.core.serialize.Serializer

sealed class VkExternalAuthStartArgument : Serializer.StreamParcelableAdapter() {

    class OpenWeb(val url: String?) : VkExternalAuthStartArgument() {

        override fun serializeTo(dest: Serializer) {
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<OpenWeb> {

                override fun createFromSerializer(s: Serializer): OpenWeb = OpenWeb(s.readString())

                override fun newArray(size: Int): Array<OpenWeb?> = arrayOfNulls(size)
            }
        }
    }

    class OpenProvider(val packageName: String) : VkExternalAuthStartArgument() {
        override fun serializeTo(dest: Serializer) {
            dest.writeString(packageName)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<OpenProvider> {

                // The package name is non-null, so a null read here throws instead of building a
                // provider.
                override fun createFromSerializer(s: Serializer): OpenProvider = OpenProvider(s.readString()!!)

                override fun newArray(size: Int): Array<OpenProvider?> = arrayOfNulls(size)
            }
        }
    }
}
