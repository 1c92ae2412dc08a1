/*
 * Defines the arguments for opening a channel screen and parcels them by hand. ChannelArgsDefault
 * writes the URL and the content type name, then for each optional field a 0/1 presence flag
 * followed by the value. Its CREATOR reads in the same order and hands the nested FromRaidArgs to
 * that class's own CREATOR, so all three must stay aligned with FromRaidArgs.writeToParcel.
 */
package live.vkplay.models.presentation.args.channel

import android.os.Parcel
import android.os.Parcelable

sealed class ArgsCommon : Parcelable {

    sealed class ChannelArgs : ArgsCommon() {
        data class ChannelArgsDefault(
            val channelUrl: String,
            val contentType: ContentType,
            val selectedSpecificTab: TabContentType? = null, // means user select specific tab
            val fromRaidArgs: FromRaidArgs? = null
        ) : ChannelArgs() {

            /**
             * A plain copy of channelUrl taken at construction; as a body property it is not part
             * of equals, copy or the parcel.
             */
            val url: String = channelUrl

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int
            ) {
                parcel.writeString(channelUrl)
                parcel.writeString(contentType.name)
                // writeString returns Unit, so the let result is never null and the run branch
                // runs only when selectedSpecificTab is null.
                selectedSpecificTab?.let {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                } ?: run {
                    parcel.writeInt(0)
                }
                fromRaidArgs?.let {
                    parcel.writeInt(1)
                    // The nested fields are written inline with no length prefix, so the reader
                    // must consume exactly what FromRaidArgs writes.
                    it.writeToParcel(parcel, flags)
                } ?: run {
                    parcel.writeInt(0)
                }
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<ChannelArgsDefault> =
                    object : Parcelable.Creator<ChannelArgsDefault> {
                        override fun createFromParcel(parcel: Parcel): ChannelArgsDefault {
                            val channelUrl = parcel.readString()!!
                            val contentType = ContentType.valueOf(parcel.readString()!!)
                            val selectedSpecificTab = if (parcel.readInt() == 0) {
                                null
                            } else {
                                TabContentType.valueOf(parcel.readString()!!)
                            }
                            val fromRaidArgs = if (parcel.readInt() == 0) {
                                null
                            } else {
                                FromRaidArgs.CREATOR.createFromParcel(parcel)
                            }
                            return ChannelArgsDefault(
                                channelUrl = channelUrl,
                                contentType = contentType,
                                selectedSpecificTab = selectedSpecificTab,
                                fromRaidArgs = fromRaidArgs
                            )
                        }

                        override fun newArray(size: Int): Array<ChannelArgsDefault?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }
    }
}
