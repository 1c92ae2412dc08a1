/*
 * Carries a modal-opening catalog button with an optional hint id, title and owner id,
 * round-tripped through Serializer. Three strings go first and the owner id follows as a
 * Parcelable, and createFromSerializer reads them in that order.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonOpenModal(
    override val type: String,
    override val hintId: String?,
    val title: String?,
    val ownerId: UserId?
) : CatalogButton() {

  override fun serializeTo(s: Serializer) {
    s.writeString(type)
    s.writeString(hintId)
    s.writeString(title)
    s.writeParcelable(ownerId)
  }

  companion object {
    @JvmField
    val CREATOR: Serializer.Creator<CatalogButtonOpenModal> = object : Serializer.Creator<CatalogButtonOpenModal> {
      override fun createFromSerializer(s: Serializer): CatalogButtonOpenModal {
        // Unlike the groups advertisement button, ownerId is nullable here, so the read result is
        // cast to UserId? without asserting a value.
        return CatalogButtonOpenModal(
          type = s.readString() ?: "",
          hintId = s.readString(),
          title = s.readString(),
          ownerId = s.readParcelable(UserId::class.java.classLoader) as UserId?
        )
      }

      override fun newArray(i: Int): Array<CatalogButtonOpenModal?> {
        return arrayOfNulls(i)
      }
    }
  }
}
