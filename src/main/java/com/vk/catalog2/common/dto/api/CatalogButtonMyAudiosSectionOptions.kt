/*
 * Holds a catalog button made only of its type string and round-trips it through the project's
 * Serializer: serializeTo writes the type, and CREATOR rebuilds an instance from that one string.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonMyAudiosSectionOptions(
    override val type: String
) : CatalogButton() {

  override fun serializeTo(s: Serializer) {
    s.writeString(type)
  }

  companion object {
    @JvmField
    val CREATOR: Serializer.Creator<CatalogButtonMyAudiosSectionOptions> = object : Serializer.Creator<CatalogButtonMyAudiosSectionOptions> {
      override fun createFromSerializer(s: Serializer): CatalogButtonMyAudiosSectionOptions {
        // A null string read back becomes "", so type stays non-null.
        return CatalogButtonMyAudiosSectionOptions(type = s.readString() ?: "")
      }

      override fun newArray(i: Int): Array<CatalogButtonMyAudiosSectionOptions?> {
        return arrayOfNulls(i)
      }
    }
  }
}
