/*
 * Carries a QR-opening catalog button made of three strings: type, optional hint id and optional
 * consume reason. serializeTo writes them in that order, and CREATOR reads them back the same way.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonOpenQr constructor(
    override val type: String,
    override val hintId: String?,
    val consumeReason: String?
) : CatalogButton() {
  override fun serializeTo(s: Serializer) {
    s.writeString(type)
    s.writeString(hintId)
    s.writeString(consumeReason)
  }

  companion object {
    @JvmField
    val CREATOR: Serializer.Creator<CatalogButtonOpenQr> = object : Serializer.Creator<CatalogButtonOpenQr> {
      override fun createFromSerializer(s: Serializer): CatalogButtonOpenQr {
        // A null type read back becomes "".
        return CatalogButtonOpenQr(
            type = s.readString() ?: "",
            hintId = s.readString(),
            consumeReason = s.readString())
      }

      override fun newArray(i: Int): Array<CatalogButtonOpenQr?> {
        return arrayOfNulls(i)
      }
    }
  }
}
