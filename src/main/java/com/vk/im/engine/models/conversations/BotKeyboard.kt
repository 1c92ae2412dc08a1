package com.vk.im.engine.models.conversations

import com.vk.core.serialize.Serializer

/**
 * A bot's keyboard under a message, as a nested message carries it. No field of it is read, so none is declared: it is
 * written and read as nothing.
 */
class BotKeyboard : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<BotKeyboard> = object : Serializer.Creator<BotKeyboard> {
            override fun createFromSerializer(s: Serializer): BotKeyboard = BotKeyboard()

            override fun newArray(size: Int): Array<BotKeyboard?> = arrayOfNulls(size)
        }
    }
}
