/*
 * Serializable sealed state for downloads. NotLoaded carries no data, so it writes nothing to the
 * stream and is read back as one shared instance.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer

sealed class DownloadingState : Serializer.StreamParcelableAdapter() {

    class NotLoaded : DownloadingState() {

        /**
         * Any two NotLoaded objects are equal, so fresh instances match the shared one, and
         * hashing by class keeps hashCode consistent with that.
         */
        override fun equals(other: Any?) = other is NotLoaded

        override fun hashCode() = NotLoaded::class.hashCode()

        override fun serializeTo(s: Serializer) {
        }

        companion object {

            val instance =
                NotLoaded()

            @JvmField
            val CREATOR: Serializer.Creator<NotLoaded> =
                object :
                    Serializer.Creator<NotLoaded> {

                    // Reads nothing from the stream, which matches the empty serializeTo.
                    override fun createFromSerializer(s: Serializer) = instance

                    override fun newArray(size: Int) = arrayOfNulls<NotLoaded>(size)
                }
        }
    }
}
