/*
 * Describes a content owner by id, name, avatar, subscription state, member count, authoring flag
 * and screen name, and moves it through a Parcel. writeToParcel and OwnerSimpleModelCreator share
 * one fixed field order and store booleans as 1 or 0. Two read-only properties expose oid and
 * userScreenName under other names.
 */
package com.vk.tv.entity

import android.os.Parcel
import android.os.Parcelable

import com.vk.dto.common.id.UserId

/**
 * isSubscribed is mutable and is part of equals and hashCode, so changing it on an instance held
 * in a hash set, or used as a map key, makes it unfindable there.
 */
data class OwnerSimpleModel(val oid: UserId, val name: String = "", val avatar: String = "", var isSubscribed: Boolean = false, val membersCount: Int = 0, val canAuthor: Boolean = true, val userScreenName: String = "") : Parcelable {
   /** The owner id under the name the author and player screens read. */
   val ownerId: UserId get() = oid

   /** The screen name under the name the author screen reads. */
   val screenName: String get() = userScreenName

   override fun describeContents(): Int {
      return 0;
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is OwnerSimpleModel) {
         return false;
      } else if (this.oid != other.oid) {
         return false;
      } else if (this.name != other.name) {
         return false;
      } else if (this.avatar != other.avatar) {
         return false;
      } else if (this.isSubscribed != other.isSubscribed) {
         return false;
      } else if (this.membersCount != other.membersCount) {
         return false;
      } else if (this.canAuthor != other.canAuthor) {
         return false;
      } else {
         return this.userScreenName == other.userScreenName;
      }
   }

   override fun hashCode(): Int {
      // Booleans enter the hash as 1 or 0 and membersCount as its raw int; all seven fields
      // contribute.
      return (((((this.oid.hashCode() * 31 + this.name.hashCode()) * 31 + this.avatar.hashCode()) * 31 + (if (this.isSubscribed) 1 else 0)) * 31 + this.membersCount) * 31 + (if (this.canAuthor) 1 else 0)) * 31 + this.userScreenName.hashCode();
   }

   override fun toString(): String {
      return "OwnerSimpleModel(oid=${this.oid}, name=${this.name}, avatar=${this.avatar}, isSubscribed=${this.isSubscribed}, membersCount=${this.membersCount}, canAuthor=${this.canAuthor}, userScreenName=${this.userScreenName})";
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      // oid is non-null when written, but the reader asserts the result of readParcelable with !!,
      // which throws if the id comes back null.
      parcel.writeParcelable(this.oid, flags);
      parcel.writeString(this.name);
      parcel.writeString(this.avatar);
      parcel.writeInt(if (this.isSubscribed) 1 else 0);
      parcel.writeInt(this.membersCount);
      parcel.writeInt(if (this.canAuthor) 1 else 0);
      parcel.writeString(this.userScreenName);
   }

   class OwnerSimpleModelCreator : Parcelable.Creator<OwnerSimpleModel> {
      override fun createFromParcel(parcel: Parcel): OwnerSimpleModel {
         // Reads in the write order: oid, name, avatar, isSubscribed, membersCount, canAuthor,
         // userScreenName. Reordering either side shifts every later value.
         return OwnerSimpleModel(parcel.readParcelable<UserId>(OwnerSimpleModel::class.java.classLoader)!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readInt(), parcel.readInt() != 0, parcel.readString()!!);
      }

      override fun newArray(size: Int): Array<OwnerSimpleModel?> {
         return arrayOfNulls<OwnerSimpleModel>(size);
      }
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<OwnerSimpleModel> = OwnerSimpleModelCreator();
   }
}
