/*
 * Models the destinations a TV link can lead to as a sealed set of Parcelable types: the channel
 * list, an author, a playlist, a search, a video, and a video with a related playlist. Each
 * subclass writes its fields in a fixed order in writeToParcel, and its CREATOR reads them back in
 * exactly that order. A field added on one side must be added at the same position on the other,
 * or every later read will be shifted. Nullable numbers are written with an int flag before them,
 * while nullable strings go straight through writeString and readString.
 */
package com.vk.tv.presentation.base.links

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

public sealed class TvLinkRedirectModel : Parcelable {

    public data object OpenTvChannels : TvLinkRedirectModel() {

        @JvmField
        @Suppress("DEPRECATION")
        public val CREATOR: Parcelable.Creator<OpenTvChannels> = object : Parcelable.Creator<OpenTvChannels> {

            override fun createFromParcel(parcel: Parcel): OpenTvChannels {
                // Reads the marker int so that the parcel position matches what writeToParcel
                // wrote; the value itself is ignored.
                parcel.readInt()
                // Returns the same single instance, so a round trip keeps identity with
                // OpenTvChannels.
                return OpenTvChannels
            }

            override fun newArray(size: Int): Array<OpenTvChannels?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Marker only; reading always yields the singleton
            parcel.writeInt(1)
        }
    }

    public class OpenAuthor(val userScreenName: String) : TvLinkRedirectModel() {

        public companion object {

            @JvmField
            @Suppress("DEPRECATION")
            public val CREATOR: Parcelable.Creator<OpenAuthor> = object : Parcelable.Creator<OpenAuthor> {

                override fun createFromParcel(parcel: Parcel): OpenAuthor {
                    // A null string read back becomes an empty screen name, so userScreenName is
                    // never null after unparceling.
                    return OpenAuthor(parcel.readString().orEmpty())
                }

                override fun newArray(size: Int): Array<OpenAuthor?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userScreenName)
        }
    }

    public class OpenPlaylist(
        val ownerId: UserId,
        val albumId: Long
    ) : TvLinkRedirectModel() {

        public companion object {

            @JvmField
            @Suppress("DEPRECATION")
            public val CREATOR: Parcelable.Creator<OpenPlaylist> = object : Parcelable.Creator<OpenPlaylist> {

                override fun createFromParcel(parcel: Parcel): OpenPlaylist {
                    // ownerId is read with this class's class loader and cast to the non-null
                    // UserId, so a null read would throw here; writeToParcel must therefore write
                    // it first.
                    return OpenPlaylist(
                        ownerId = parcel.readParcelable<UserId>(
                            OpenPlaylist::class.java.classLoader
                        ) as UserId,
                        albumId = parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<OpenPlaylist?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeParcelable stores the class name next to ownerId, and readParcelable needs that
            // name to rebuild it.
            parcel.writeParcelable(ownerId, flags)
            parcel.writeLong(albumId)
        }
    }

    public class OpenSearch(val query: String) : TvLinkRedirectModel() {

        public companion object {

            @JvmField
            @Suppress("DEPRECATION")
            public val CREATOR: Parcelable.Creator<OpenSearch> = object : Parcelable.Creator<OpenSearch> {

                override fun createFromParcel(parcel: Parcel): OpenSearch {
                    // As with OpenAuthor, a null string read back becomes an empty query.
                    return OpenSearch(parcel.readString().orEmpty())
                }

                override fun newArray(size: Int): Array<OpenSearch?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(query)
        }
    }

    /**
     * Only ownerId and videoId are required; the six other fields default to null.
     */
    public class OpenVideo(
        val ownerId: UserId,
        val videoId: Int,
        val eventId: String? = null,
        val startVideoPosition: Long? = null,
        val ipAddressAnswer: String? = null,
        val ipPortAnswer: Int? = null,
        val referer: String? = null,
        val trackCode: String? = null
    ) : TvLinkRedirectModel() {

        public companion object {

            @JvmField
            @Suppress("DEPRECATION")
            public val CREATOR: Parcelable.Creator<OpenVideo> = object : Parcelable.Creator<OpenVideo> {

                override fun createFromParcel(parcel: Parcel): OpenVideo {
                    return OpenVideo(
                        ownerId = parcel.readParcelable<UserId>(
                            OpenVideo::class.java.classLoader
                        ) as UserId,
                        videoId = parcel.readInt(),
                        eventId = parcel.readString(),
                        startVideoPosition = when (parcel.readInt()) {
                            0 -> null

                            else -> parcel.readLong()
                        },
                        ipAddressAnswer = parcel.readString(),
                        ipPortAnswer = when (parcel.readInt()) {
                            0 -> null

                            else -> parcel.readInt()
                        },
                        referer = parcel.readString(),
                        trackCode = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<OpenVideo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(ownerId, flags)
            parcel.writeInt(videoId)
            parcel.writeString(eventId)
            // Writes flag 1 plus the value, or 0 alone. The elvis branch runs only when the field
            // is null, because the let block returns Unit, which is never null.
            startVideoPosition
                ?.let { startVideoPosition: Long ->
                    parcel.writeInt(1)
                    parcel.writeLong(startVideoPosition)
                }
                ?: parcel.writeInt(0)
            parcel.writeString(ipAddressAnswer)
            // Must stay in line with the ipPortAnswer read in createFromParcel.
            ipPortAnswer
                ?.let { ipPort: Int ->
                    parcel.writeInt(1)
                    parcel.writeInt(ipPort)
                }
                ?: parcel.writeInt(0)
            parcel.writeString(referer)
            parcel.writeString(trackCode)
        }
    }

    /**
     * Unlike OpenVideo, this is a data class, so equals and hashCode compare all eight fields. It
     * has no defaults, so every nullable field must be passed explicitly.
     */
    public data class OpenVideoWithRelatedPlaylist(
        val ownerId: UserId,
        val videoId: Int,
        val playlistId: String?,
        val videoType: String?,
        val ipAddressAnswer: String?,
        val ipPortAnswer: Int?,
        val referer: String?,
        val trackCode: String?
    ) : TvLinkRedirectModel() {

        public companion object {

            @JvmField
            @Suppress("DEPRECATION")
            public val CREATOR: Parcelable.Creator<OpenVideoWithRelatedPlaylist> =
                object : Parcelable.Creator<OpenVideoWithRelatedPlaylist> {

                    override fun createFromParcel(parcel: Parcel): OpenVideoWithRelatedPlaylist {
                        return OpenVideoWithRelatedPlaylist(
                            ownerId = parcel.readParcelable<UserId>(
                                OpenVideoWithRelatedPlaylist::class.java.classLoader
                            ) as UserId,
                            videoId = parcel.readInt(),
                            playlistId = parcel.readString(),
                            videoType = parcel.readString(),
                            ipAddressAnswer = parcel.readString(),
                            ipPortAnswer = when (parcel.readInt()) {
                                0 -> null

                                else -> parcel.readInt()
                            },
                            referer = parcel.readString(),
                            trackCode = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<OpenVideoWithRelatedPlaylist?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(ownerId, flags)
            parcel.writeInt(videoId)
            // playlistId and videoType are written with no flag; a null string round-trips as
            // null.
            parcel.writeString(playlistId)
            parcel.writeString(videoType)
            parcel.writeString(ipAddressAnswer)
            // Writes flag 1 plus the port, or 0 alone, which matches the read order above.
            ipPortAnswer
                ?.let { ipPort: Int ->
                    parcel.writeInt(1)
                    parcel.writeInt(ipPort)
                }
                ?: parcel.writeInt(0)
            parcel.writeString(referer)
            parcel.writeString(trackCode)
        }
    }

    /**
     * The empty companion lets extension members be declared on TvLinkRedirectModel.Companion.
     */
    public companion object
}
