/*
 * Carries one server-given click action string through a Serializer stream: serializeTo writes it,
 * CREATOR reads it back, and a null read back becomes the empty string, so clickAction is never
 * null.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer

/**
 * Performs the click action that the server gave for a button.
 */
class ActionPerformClick(val clickAction: String) : Action() {

    override fun serializeTo(s: Serializer) {
        s.writeString(clickAction)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ActionPerformClick> = object : Serializer.Creator<ActionPerformClick> {
            override fun createFromSerializer(s: Serializer): ActionPerformClick = ActionPerformClick(s.readString().orEmpty())

            override fun newArray(size: Int): Array<ActionPerformClick?> = arrayOfNulls(size)
        }
    }
}
