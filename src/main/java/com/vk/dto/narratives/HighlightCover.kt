/*
 * Sealed, stream-serializable base that the remote cover classes extend.
 */
package com.vk.dto.narratives

import com.vk.core.serialize.Serializer

sealed class HighlightCover : Serializer.StreamParcelable {
}
