/*
 * Gives stream-parcelable types a serializeTo that writes nothing, for objects that hold no state.
 */
package com.vk.music.player

import com.vk.core.serialize.Serializer

interface EmptySerializer : Serializer.StreamParcelable {
    override fun serializeTo(s: Serializer) {
        // Nothing to write.
    }
}
