/*
 * Bundles the optional start and end times, owner, video and display strings that open the
 * full-screen player, and carries them across a Parcel. Nullable primitives and the video are
 * preceded by an int presence flag, while the owner and ref use calls that encode null themselves.
 * The creator must read the fields in exactly the order they were written. With no equals
 * override, two instances compare by identity.
 */
package com.vk.tv.entity

import android.os.Parcel
import android.os.Parcelable

import com.vk.dto.common.id.UserId
import com.vk.tv.ui.media.adapter.VideosAdapterItem

class FullScreenVideoArgModel(val startPosition: Int? = null, val startTime: Long? = null, val ownerId: UserId? = null, val video: VideosAdapterItem.Video? = null, val autoPlay: Boolean = true, val title: String = "", val source: String = "", val ref: String? = null, val endTime: Long? = null) : Parcelable {
   override fun describeContents(): Int {
      return 0;
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Nullable values are preceded by a 0/1 presence flag.
      if (this.startPosition == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         parcel.writeInt(this.startPosition);
      }

      if (this.startTime == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         // Example: startPosition null and startTime 5000 write int 0, then int 1, then long 5000.
         parcel.writeLong(this.startTime);
      }

      // No flag here: writeParcelable records null itself and readParcelable returns null for it.
      parcel.writeParcelable(this.ownerId, flags);
      if (this.video == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         // The video is written inline by its own writeToParcel after the flag, so the reader
         // calls Video.CREATOR directly rather than readParcelable.
         this.video.writeToParcel(parcel, flags);
      }

      parcel.writeInt(if (this.autoPlay) 1 else 0);
      parcel.writeString(this.title);
      parcel.writeString(this.source);
      // ref may be null; title and source are non-null, and the reader asserts that with !!.
      parcel.writeString(this.ref);
      if (this.endTime == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         parcel.writeLong(this.endTime);
      }
   }

   class FullScreenVideoArgModelCreator : Parcelable.Creator<FullScreenVideoArgModel> {
      override fun createFromParcel(parcel: Parcel): FullScreenVideoArgModel {
         val startPosition: Int?;
         if (parcel.readInt() == 0) {
            startPosition = null;
         } else {
            startPosition = parcel.readInt();
         }

         val startTime: Long?;
         if (parcel.readInt() == 0) {
            startTime = null;
         } else {
            startTime = parcel.readLong();
         }

         val ownerId: UserId? = parcel.readParcelable<UserId>(FullScreenVideoArgModel::class.java.classLoader);
         val video: VideosAdapterItem.Video?;
         if (parcel.readInt() == 0) {
            video = null;
         } else {
            video = VideosAdapterItem.Video.CREATOR.createFromParcel(parcel);
         }

         val autoPlay: Boolean;
         // Any non-zero int reads as true, matching the 1 written for autoPlay.
         if (parcel.readInt() != 0) {
            autoPlay = true;
         } else {
            autoPlay = false;
         }

         val title: String = parcel.readString()!!;
         val source: String = parcel.readString()!!;
         val ref: String? = parcel.readString();
         val endTime: Long?;
         if (parcel.readInt() == 0) {
            endTime = null;
         } else {
            endTime = parcel.readLong();
         }

         return FullScreenVideoArgModel(startPosition, startTime, ownerId, video, autoPlay, title, source, ref, endTime);
      }

      override fun newArray(size: Int): Array<FullScreenVideoArgModel?> {
         return arrayOfNulls<FullScreenVideoArgModel>(size);
      }
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<FullScreenVideoArgModel> = FullScreenVideoArgModelCreator();
   }
}
