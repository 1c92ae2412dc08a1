/*
 * Holds a user's public profile for JSON through a generated Moshi adapter, and for Android Parcel
 * transfer through the hand-written writeToParcel and creators. Both Parcel sides use one fixed
 * field order. Booleans go out as the ints 1 or 0, and a presence int precedes each nullable
 * number or nested object, so writeToParcel and createFromParcel must change together.
 */
package live.sollevel.models.data.user

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BaseUserDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "nick")
    val nick: String,
    @Json(name = "hasAvatar")
    val hasAvatar: Boolean,
    @Json(name = "avatarUrl")
    val avatarUrl: String,
    @Json(name = "nickColor")
    val nickColor: Int?,
    @Json(name = "role")
    val role: String?,
    @Json(name = "isVerifiedStreamer")
    val isVerifiedStreamer: Boolean = false,
    @Json(name = "streamerActivity")
    val streamerActivity: StreamerActivity? = null,
) : Parcelable {
  @JsonClass(generateAdapter = true)
  public data class StreamerActivity(
      @Json(name = "level")
      val level: Int?,
  ) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * level goes out as a flag followed by the value: null writes 0, and level 7 writes 1 then 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
      if (level == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(level)
      }
      return@with
    }

    class StreamerActivityCreator : Parcelable.Creator<StreamerActivity> {
      override fun createFromParcel(parcel: Parcel): StreamerActivity = with(parcel) {
        // A flag of 0 means null; any other flag means the next int is the level.
        val level = if (readInt() == 0) {
          null
        } else {
          readInt()
        }
        return@with StreamerActivity(level)
      }

      override fun newArray(size: Int): Array<StreamerActivity?> = arrayOfNulls(size)
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<StreamerActivity> = StreamerActivityCreator()
    }
  }

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
    writeString(id)
    writeString(nick)
    writeInt(if (hasAvatar) 1 else 0)
    writeString(avatarUrl)
    if (nickColor == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(nickColor) }
    // writeString accepts a null role, which readString returns as null on the reading side.
    writeString(role)
    writeInt(if (isVerifiedStreamer) 1 else 0)
    if (streamerActivity == null) {
        writeInt(0)
    } else {
        writeInt(1)
        // The nested activity is written inline after its flag, not as a separate Parcelable, so
        // it is read back by calling its CREATOR directly.
        streamerActivity.writeToParcel(parcel, flags) }
    return@with
  }

  class BaseUserDtoCreator : Parcelable.Creator<BaseUserDto> {
    override fun createFromParcel(parcel: Parcel): BaseUserDto = with(parcel) {
      // The !! turns a null id, nick or avatarUrl into a NullPointerException while reading.
      val id = parcel.readString()!!
      val nick = parcel.readString()!!
      val hasAvatar = parcel.readInt() != 0
      val avatarUrl = parcel.readString()!!
      val nickColor = if (readInt() == 0) {
          null
      } else {
          readInt() }
      val role = parcel.readString()
      val isVerifiedStreamer = parcel.readInt() != 0
      val streamerActivity = if (readInt() != 0) {
          BaseUserDto.StreamerActivity.CREATOR.createFromParcel(parcel)
      } else {
          null }
      return@with BaseUserDto(id, nick,
            hasAvatar, avatarUrl, nickColor, role, isVerifiedStreamer, streamerActivity)
    }

    override fun newArray(size: Int): Array<BaseUserDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<BaseUserDto> = BaseUserDtoCreator()
  }
}
