/*
 * Wraps either a playlist or a show as a Parcelable argument. Each subclass hands its whole parcel
 * form to the wrapped object's own writeToParcel and CREATOR.
 */
package com.vk.tv.features.playlists.model

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow

sealed class TvPlaylistArgs : Parcelable {
    data class Playlist(
        val playlist: TvPlaylist,
    ) : TvPlaylistArgs() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            // Writes nothing besides the wrapped playlist, so the parcel body is exactly a
            // TvPlaylist. createFromParcel below must therefore read it back with
            // TvPlaylist.CREATOR.
            playlist.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Playlist> {
            override fun createFromParcel(parcel: Parcel): Playlist = Playlist(TvPlaylist.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<Playlist?> = arrayOfNulls(size)
        }
    }

    data class Show(
        val show: TvShow,
    ) : TvPlaylistArgs() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            show.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Show> {
            /**
             * Mirrors Playlist: the body holds only the show, so reading must go through
             * TvShow.CREATOR.
             */
            override fun createFromParcel(parcel: Parcel): Show = Show(TvShow.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<Show?> = arrayOfNulls(size)
        }
    }
}
