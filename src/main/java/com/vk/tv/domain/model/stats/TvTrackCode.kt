/*
 * Wraps a track code string as an inline value class; toString and textOf both return the raw
 * string. Parceling writes only that string, and TvTrackCodeCreator reads it back to rebuild the
 * wrapper.
 */
package com.vk.tv.domain.model.stats

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class TvTrackCode(private val value: String) : Parcelable {
   override fun describeContents(): Int {
      return 0;
   }

   override fun toString(): String {
      return this.value;
   }

   fun textOf(): String {
      return this.value;
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(this.value);
   }

   class TvTrackCodeCreator : Parcelable.Creator<TvTrackCode> {
      private fun readTrackValue(parcel: Parcel): String {
         // Throws if the parcel holds a null string, since the wrapped value is non-null.
         return parcel.readString()!!;
      }

      override fun createFromParcel(parcel: Parcel): TvTrackCode {
         return TvTrackCode(this.readTrackValue(parcel));
      }

      override fun newArray(size: Int): Array<TvTrackCode?> {
         return arrayOfNulls<TvTrackCode>(size);
      }
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<TvTrackCode> = TvTrackCodeCreator();
   }
}
