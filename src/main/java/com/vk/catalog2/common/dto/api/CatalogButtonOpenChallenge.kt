/*
 * Carries a challenge-opening catalog button with a block id and hashtag, plus an optional hint id
 * and consume reason, and round-trips it through Serializer. All fields are written and read as
 * strings in one shared order, with type first and consumeReason last.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonOpenChallenge(
    override val type: String,
    override val hintId: String?,
    val blockId: String,
    val hashtag: String,
    val consumeReason: String? = null
) : CatalogButton() {

  override fun serializeTo(s: Serializer) {
    s.writeString(type)
    s.writeString(hintId)
    s.writeString(blockId)
    s.writeString(hashtag)
    s.writeString(consumeReason)
  }

  companion object {
    @JvmField
    val CREATOR: Serializer.Creator<CatalogButtonOpenChallenge> = object : Serializer.Creator<CatalogButtonOpenChallenge> {
      override fun createFromSerializer(s: Serializer): CatalogButtonOpenChallenge {
        // A missing type, blockId or hashtag comes back as "", never null.
        return CatalogButtonOpenChallenge(
          type = s.readString() ?: "",
          hintId = s.readString(),
          blockId = s.readString() ?: "",
          hashtag = s.readString() ?: "",
          consumeReason = s.readString()
        )
      }

      override fun newArray(i: Int): Array<CatalogButtonOpenChallenge?> {
        return arrayOfNulls(i)
      }
    }
  }
}
