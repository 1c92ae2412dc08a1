/*
 * Carries a dialog-opening catalog button with an optional hint id, track code and consume reason,
 * and an enabled flag. serializeTo and createFromSerializer walk the same five-field order, so the
 * boolean sits between trackCode and consumeReason in the stream.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonOpenDialog(
    override val type: String,
    override val hintId: String?,
    val trackCode: String?,
    val isEnabled: Boolean,
    val consumeReason: String?
) : CatalogButton() {

  override fun serializeTo(s: Serializer) {
    s.writeString(type)
    s.writeString(hintId)
    s.writeString(trackCode)
    // Written as a boolean rather than a string, so the reader must call readBoolean at this same
    // position.
    s.writeBoolean(isEnabled)
    s.writeString(consumeReason)
  }

  companion object {
    @JvmField
    val CREATOR: Serializer.Creator<CatalogButtonOpenDialog> = object : Serializer.Creator<CatalogButtonOpenDialog> {
      override fun createFromSerializer(s: Serializer): CatalogButtonOpenDialog {
        return CatalogButtonOpenDialog(
          type = s.readString() ?: "",
          hintId = s.readString(),
          trackCode = s.readString(),
          isEnabled = s.readBoolean(),
          consumeReason = s.readString()
        )
      }

      override fun newArray(i: Int): Array<CatalogButtonOpenDialog?> {
        return arrayOfNulls(i)
      }
    }
  }
}
