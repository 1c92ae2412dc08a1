/*
 * Holds a user's online snapshot (last-seen time in milliseconds, online flag, last-seen app id
 * and platform) and writes and reads it through Serializer. serializeTo writes the four fields in
 * the same order the private constructor reads them, so CREATOR can rebuild an equal instance;
 * changing one order without the other breaks decoding.
 */
package com.vk.dto.user

import com.vk.core.serialize.Serializer
import ui.colors.AccentColors

class VisibleStatus(
  val lastSeenMs: Long = 0L,
  @get:JvmName("getOnline") val isOnline: Boolean = false,
  val lastSeenAppId: Int = 0,
  val platform: com.vk.dto.user.Platform = com.vk.dto.user.Platform.WEB
) : OnlineInfo() {

  /**
   * Reads long, boolean, int, int in exactly the order serializeTo writes them; the last int is a
   * platform id passed to Platform.fromId.
   */
  private constructor(s: Serializer) : this(
    s.readLong(),
    s.readBoolean(),
    s.readInt(),
    com.vk.dto.user.Platform.fromId(s.readInt())
  )

  val isOffline: Boolean
    get() = isOnline.not()

  val isSupportedApp: Boolean
    get() = AccentColors.supportedAppIds().contains(lastSeenAppId)

  companion object {
    @JvmField
    val CREATOR = object : Serializer.Creator<VisibleStatus> {
      override fun createFromSerializer(s: Serializer) = VisibleStatus(s)
      override fun newArray(size: Int): Array<VisibleStatus?> = arrayOfNulls(size)
    }

    @JvmField
    val EMPTY = VisibleStatus()
  }

  override fun serializeTo(s: com.vk.core.serialize.Serializer) {
    s.writeLong(lastSeenMs)
    s.writeBoolean(isOnline)
    s.writeInt(lastSeenAppId)
    s.writeInt(platform.id)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VisibleStatus) return false

    if (lastSeenMs != other.lastSeenMs) return false
    if (isOnline != other.isOnline) return false
    if (lastSeenAppId != other.lastSeenAppId) return false
    return platform == other.platform
  }

  override fun hashCode(): Int {
    var result = lastSeenMs.hashCode()
    result = 31 * result + (if (isOnline) 1 else 0)
    result = 31 * result + lastSeenAppId
    result = 31 * result + platform.hashCode()
    return result
  }

  override fun toString(): String {
    return "VisibleStatus(lastSeenMs=$lastSeenMs, isOnline=$isOnline, lastSeenAppId=$lastSeenAppId, platform=$platform)"
  }
}
