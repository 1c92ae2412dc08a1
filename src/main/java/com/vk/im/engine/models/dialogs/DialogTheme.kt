/*
 * Describes a dialog theme as an id, a uri and a per-VKTheme map of color implementations, and
 * carries a lazily built shared default. serializeTo writes the id, the uri, then an entry count
 * followed by alternating key and value parcelables, and CREATOR reads the same sequence back,
 * skipping entries whose key or value reads as null. getColor picks the implementation for a given
 * VKTheme and looks the color key up in it. The default instance comes from themeProvider, which
 * must be assigned before default is first read.
 */
package com.vk.im.engine.models.dialogs

import android.net.Uri
import com.vk.core.serialize.Serializer
import com.vk.core.ui.themes.VKTheme

class DialogTheme : Serializer.StreamParcelableAdapter {

    val themeId: ThemeId
    val uri: Uri
    val themeImpls: Map<VKTheme, DialogThemeImpl>

    constructor(themeId: ThemeId, uri: Uri, themeImpls: Map<VKTheme, DialogThemeImpl>) {
        this.themeId = themeId
        this.uri = uri
        this.themeImpls = themeImpls
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(themeId.value())
        s.writeString(uri.toString())
        val value: Map<VKTheme, DialogThemeImpl>? = themeImpls
        if (value == null) {
            s.writeInt(-1)
            return
        }
        s.writeInt(value.size)
        value.forEach {
            s.writeParcelable(it.key)
            s.writeParcelable(it.value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogTheme) return false

        if (themeId != other.themeId) return false
        if (uri != other.uri) return false
        if (themeImpls != other.themeImpls) return false

        return true
    }

    override fun hashCode(): Int {
        var result = themeId.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + themeImpls.hashCode()
        return result
    }

    fun getColor(vkTheme: VKTheme, color: Int): Int? {
        // requireNotNull throws IllegalArgumentException when the map has no entry for vkTheme,
        // whereas a missing color key inside an existing entry yields null.
        return requireNotNull(themeImpls[vkTheme]).getValueByKey(color)
    }

    override fun toString(): String = "DialogTheme(${themeId.value()})"

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<DialogTheme> {
            override fun createFromSerializer(serializer: Serializer): DialogTheme {
                val themeId = ThemeId.fromValue(serializer.readString())
                val uri = Uri.parse(serializer.readString())
                // A negative count means the map was absent
                val themeImpls = try {
                    serializer.readInt().takeIf { it >= 0 }?.let { count ->
                        val map = mutableMapOf<VKTheme, DialogThemeImpl>()
                        repeat(count) {
                            val key = serializer.readParcelable(VKTheme::class.java.classLoader) as VKTheme?
                            val value = serializer.readParcelable(DialogThemeImpl::class.java.classLoader) as DialogThemeImpl?

                            if (key != null && value != null) {
                                map[key] = value
                            }
                        }
                        map
                    } ?: emptyMap()
                } catch (e: Throwable) {
                    // Any failure while reading the map, including a failed cast of a read
                    // parcelable, is rethrown as a DeserializationError.
                    throw Serializer.DeserializationError(e)
                }
                return DialogTheme(themeId, uri, themeImpls)
            }

            override fun newArray(size: Int): Array<DialogTheme?> = arrayOfNulls(size)
        }

        /**
         * The provider is called once, on the first access to default; if themeProvider is still
         * null then, the !! throws, and reassigning themeProvider afterwards does not change a
         * default that is already built.
         */
        private val lazyDefaultTheme: Lazy<DialogTheme> = lazy { themeProvider!!.invoke() }

        val default get() = lazyDefaultTheme.value

        var themeProvider: (() -> DialogTheme)? = null
    }
}
