/*
 * A sealed family of play-source metadata; Default is a stateless singleton that serializes to
 * nothing and is restored as the same instance.
 */
package com.vk.music.player

import com.vk.core.serialize.Serializer

sealed class PlaySourceMeta : Serializer.StreamParcelableAdapter() {

    data object Default : PlaySourceMeta(), EmptySerializer {

        @JvmField
        val CREATOR: Serializer.Creator<Default> = object : Serializer.Creator<Default> {
            override fun createFromSerializer(s: Serializer) = Default

            override fun newArray(size: Int) = kotlin.arrayOfNulls<Default?>(size)
        }

        /**
         * serializeTo comes from both the adapter class and EmptySerializer, so an explicit
         * override must pick one; this one picks EmptySerializer's no-op.
         */
        override fun serializeTo(s: Serializer) = super<EmptySerializer>.serializeTo(s)
    }
}
