/*
 * Serializable theme descriptor. serializeTo and createFromSerializer must use the same field
 * order: light, themeResId, themeName, vkSans.
 */
package com.vk.core.ui.themes

import com.vk.core.serialize.Serializer

data class VKTheme(val light: Boolean, val themeResId: Int, val themeName: String, val vkSans: Boolean) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(light)
        s.writeInt(themeResId)
        s.writeString(themeName)
        s.writeBoolean(vkSans)
    }

    fun isDark(): Boolean = !light

    companion object CREATOR : Serializer.Creator<VKTheme> {
        override fun createFromSerializer(s: Serializer): VKTheme {
            // A null name read back becomes an empty string.
            return VKTheme(s.readBoolean(), s.readInt(), s.readString() ?: "", s.readBoolean())
        }

        override fun newArray(size: Int): Array<VKTheme?> = arrayOfNulls(size)
    }

}
