/*
 * Holds a current count, a goal and whether the goal is reached, and parcels the three values as
 * ints in the order current, goalReached, goal.
 */
package live.sollevel.models.data.boxes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Progress(
  @Json(name = "current")
  val current: Int,

  @Json(name = "goalReached")
  val goalReached: Boolean,

  @Json(name = "goal")
  val goal: Int,
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(current)
    // The boolean travels as an int, 1 for true and 0 for false.
    dest.writeInt(if (goalReached) 1 else 0)
    dest.writeInt(goal)
  }

  class ProgressCreator : Parcelable.Creator<Progress> {
    override fun createFromParcel(parcel: Parcel): Progress {
      return Progress(
          current = parcel.readInt(),
          goalReached = parcel.readInt() != 0,
          goal = parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<Progress?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Progress> = ProgressCreator()
  }
}
