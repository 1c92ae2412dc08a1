/*
 * Carries an onboarding catalog button: its type, optional hint id, block id, title, optional
 * filter list and optional consume reason. serializeTo writes these six fields in a fixed order,
 * and createFromSerializer reads them back in that same order, so the two must change together.
 */
package com.vk.catalog2.common.dto.api

import com.vk.catalog2.core.api.dto.CatalogFilterData
import com.vk.core.serialize.Serializer

data class CatalogButtonOnboarding(
    override val type: String,
    override val hintId: String?,
    val blockId: String,
    val title: String,
    val filters: List<CatalogFilterData>?,
    val consumeReason: String?
) : CatalogButton() {

  override fun serializeTo(s: Serializer) {
    s.writeString(type)
    s.writeString(hintId)
    s.writeString(blockId)
    s.writeString(title)
    s.writeList(filters)
    s.writeString(consumeReason)
  }

  companion object {
    @JvmField
    val CREATOR: Serializer.Creator<CatalogButtonOnboarding> = object : Serializer.Creator<CatalogButtonOnboarding> {
      override fun createFromSerializer(s: Serializer): CatalogButtonOnboarding {
        // Non-null fields fall back to "" when a null string is read, while nullable ones keep
        // null.
        return CatalogButtonOnboarding (
          type = s.readString() ?: "",
          hintId = s.readString(),
          blockId = s.readString() ?: "",
          title = s.readString() ?: "",
          filters = s.readArrayList(CatalogFilterData::class.java.classLoader),
          consumeReason = s.readString()
        )
      }

      override fun newArray(i: Int): Array<CatalogButtonOnboarding?> {
        return arrayOfNulls(i)
      }
    }
  }
}
