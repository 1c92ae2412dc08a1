/*
 * Describes why an account is deactivated, with a message, details, an app id and flags. Builder
 * takes the reason from a numeric state, a name or an OwnerState, and build refuses to make an
 * instance without one. serializeTo and Creator share one field order: int reason state, string,
 * int, string, int.
 */
package com.vk.dto.user.deactivation

import android.os.Parcel
import com.vk.core.serialize.Serializer
import owner.OwnerState

class DeactivationWithMessage private constructor(
  val reason: Deactivation.Reason,
  val message: String,
  val appId: Int,
  val details: String,
  val flags: Int
) : Deactivation {
  class Builder {
    private var reason: Deactivation.Reason? = null
    private var message = ""
    private var appId = 0
    private var details = ""
    private var flags = 0

    constructor()

    /**
     * appId and flags are not taken from OwnerState and stay 0.
     */
    constructor(ownerState: OwnerState) {
      setReasonState(ownerState.state)
      message = ownerState.message
      details = ownerState.details
    }

    fun setReasonState(reasonState: Int): Builder {
      reason = Deactivation.Reason.fromState(reasonState)
      return this
    }

    /**
     * Only the exact string "banned" maps to Banned; any other name maps to Deleted.
     */
    fun setReasonName(reason: String): Builder {
      this.reason = when (reason) {
        "banned" -> Deactivation.Reason.Banned
        else -> Deactivation.Reason.Deleted
      }
      return this
    }

    fun build(): Deactivation {
      // Throws IllegalArgumentException when neither a setter nor the OwnerState constructor has
      // set a reason.
      val r =
        reason ?: throw IllegalArgumentException("Reason of deactivation can't be null")
      return DeactivationWithMessage(r, message, appId, details, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR = Creator()
  }

  override fun serializeTo(s: com.vk.core.serialize.Serializer) {
    s.writeInt(reason.state)
    s.writeString(message)
    s.writeInt(appId)
    s.writeString(details)
    s.writeInt(flags)
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  override fun describeContents(): Int {
    return super.describeContents()
  }

  class Creator : com.vk.core.serialize.Serializer.Creator<DeactivationWithMessage> {
    override fun createFromSerializer(serializer: com.vk.core.serialize.Serializer): DeactivationWithMessage {
      return DeactivationWithMessage(
        Deactivation.Reason.fromState(serializer.readInt()),
        serializer.readString()!!,
        serializer.readInt(),
        serializer.readString()!!,
        serializer.readInt()
      )
    }

    override fun newArray(size: Int): Array<DeactivationWithMessage?> {
      return arrayOfNulls(size)
    }

  }
}
