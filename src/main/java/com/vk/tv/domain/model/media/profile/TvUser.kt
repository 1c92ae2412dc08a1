/*
 * Holds a user profile whose id must be non-negative and carries it between Android components in
 * a Parcel. writeToParcel writes the fields in a fixed order and puts the optional track code
 * behind a presence flag. TvUserCreator reads them back in that same order, so the two methods
 * must change together. CREATOR is the static entry the Parcelable machinery looks up to rebuild
 * instances.
 */
package com.vk.tv.domain.model.media.profile

import android.os.Parcel
import android.os.Parcelable

import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.stats.TvTrackCode

data class TvUser(val id: Long, val firstName: String, val lastName: String, val members: Long, val image: TvImage, val trackCode: TvTrackCode?, val isSubscribed: Boolean = false) : TvProfile, Parcelable {
   init {
      // This check runs on every construction, including the one in createFromParcel, so a
      // negative id read from a parcel throws IllegalArgumentException.
      require(id >= 0L) { "invalid id value, must be more than or equal to 0" }
   }

   override fun describeContents(): Int {
      return 0;
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is TvUser) {
         return false;
      } else if (this.id != other.id) {
         return false;
      } else if (this.firstName != other.firstName) {
         return false;
      } else if (this.lastName != other.lastName) {
         return false;
      } else if (this.members != other.members) {
         return false;
      } else if (this.image != other.image) {
         return false;
      } else {
         return this.trackCode == other.trackCode && this.isSubscribed == other.isSubscribed;
      }
   }

   override fun hashCode(): Int {
      // Leaves out isSubscribed, so two users that differ only in that flag share a hash but are
      // still unequal; equal users still hash alike.
      return ((((this.id.hashCode() * 31 + this.firstName.hashCode()) * 31 + this.lastName.hashCode()) * 31 + this.members.hashCode()) * 31 + this.image.hashCode()) * 31 + (this.trackCode?.hashCode() ?: 0);
   }

   override fun toString(): String {
      return "TvUser(id=${this.id}, firstName=${this.firstName}, lastName=${this.lastName}, members=${this.members}, image=${this.image}, trackCode=${this.trackCode}, isSubscribed=${this.isSubscribed})";
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(this.id);
      parcel.writeString(this.firstName);
      parcel.writeString(this.lastName);
      parcel.writeLong(this.members);
      parcel.writeParcelable(this.image, flags);
      val code: TvTrackCode? = this.trackCode;
      // A leading 0/1 flag marks whether the track code is present.
      if (code == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         code.writeToParcel(parcel, flags);
      }
      // Stored as 1 or 0; the reader treats any non-zero int as true.
      parcel.writeInt(if (this.isSubscribed) 1 else 0);
   }

   class TvUserCreator : Parcelable.Creator<TvUser> {
      override fun createFromParcel(parcel: Parcel): TvUser {
         // Arguments are read in the order they were written; the non-null assertions throw if a
         // name string or the image comes back null.
         return TvUser(parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readLong(), parcel.readParcelable<TvImage>(TvUser::class.java.classLoader)!!, if (parcel.readInt() == 0) null else TvTrackCode.CREATOR.createFromParcel(parcel), parcel.readInt() != 0);
      }

      override fun newArray(size: Int): Array<TvUser?> {
         return arrayOfNulls<TvUser>(size);
      }
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<TvUser> = TvUserCreator();
   }
}
