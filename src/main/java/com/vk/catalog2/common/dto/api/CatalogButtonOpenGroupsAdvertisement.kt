/*
 * Carries a catalog button that opens a community advertisement: title, owner id, optional
 * open-url action, consume reason and click event type. serializeTo writes these as strings, a
 * Parcelable and a stream parcelable, and createFromSerializer reads each one back with the
 * matching reader in the same order.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.actions.Action
import com.vk.dto.common.actions.ActionOpenUrl
import com.vk.dto.common.id.UserId

data class CatalogButtonOpenGroupsAdvertisement(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val openUrlAction: ActionOpenUrl?,
    val consumeReason: String?,
    val clickEventType: String?
) : CatalogButton() {

  override fun serializeTo(s: Serializer) {
    s.writeString(type)
    s.writeString(hintId)
    s.writeString(title)
    // ownerId is non-null, so the reader asserts a value with !! for streams written here.
    s.writeParcelable(ownerId)
    s.writeStreamParcelable(openUrlAction)
    s.writeString(consumeReason)
    s.writeString(clickEventType)
  }

  companion object {
    @JvmField
    val CREATOR: Serializer.Creator<CatalogButtonOpenGroupsAdvertisement> = object : Serializer.Creator<CatalogButtonOpenGroupsAdvertisement> {
      override fun createFromSerializer(s: Serializer): CatalogButtonOpenGroupsAdvertisement {
        // The action is read as a generic Action and cast to ActionOpenUrl?, so a stream holding
        // another Action type fails with a cast error.
        return CatalogButtonOpenGroupsAdvertisement(
          type = s.readString() ?: "",
          hintId = s.readString(),
          title = s.readString() ?: "",
          ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
          openUrlAction = s.readStreamParcelable(Action::class.java.classLoader) as ActionOpenUrl?,
          consumeReason = s.readString(),
          clickEventType = s.readString(),
        )
      }

      override fun newArray(i: Int): Array<CatalogButtonOpenGroupsAdvertisement?> {
        return arrayOfNulls(i)
      }
    }
  }
}
