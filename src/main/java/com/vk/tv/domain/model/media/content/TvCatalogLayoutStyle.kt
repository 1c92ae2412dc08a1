/*
 * Defines the closed set of catalog layout styles as Parcelable singletons. Each object writes a
 * single Int, and its creator reads and discards that Int and returns the same instance, so the
 * parcel holds a placeholder value rather than any state. Which style comes back depends on the
 * creator used to read it, not on the written Int, which is 1 for every style.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable

/**
 * Тип макета, в котором отображаются коллекции медиа-контента.
 */
sealed class TvCatalogLayoutStyle : Parcelable {

    /**
     * Holds no fields, and its parcel form is the same single Int that the other styles write.
     */
    data object Default : TvCatalogLayoutStyle() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        /**
         * The read in createFromParcel must stay so that it consumes the Int written above.
         * Without it, the next value read from the same parcel would be shifted by four bytes.
         */
        object DefaultCreator : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                // Пропускаем значение, записанное в writeToParcel
                parcel.readInt()
                return Default
            }

            override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Default> = DefaultCreator
    }

    /**
     * Макет каталога, где автор не отображается.
     */
    data object InvisibleAuthor : TvCatalogLayoutStyle() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        object InvisibleAuthorCreator : Parcelable.Creator<InvisibleAuthor> {
            override fun createFromParcel(parcel: Parcel): InvisibleAuthor {
                // Пропускаем значение, записанное в writeToParcel
                parcel.readInt()
                return InvisibleAuthor
            }

            override fun newArray(size: Int): Array<InvisibleAuthor?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InvisibleAuthor> = InvisibleAuthorCreator
    }

    /**
     * Стили каталога, где элементы каталога являются каналами.
     */
    data object ChannelsList : TvCatalogLayoutStyle() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        object ChannelsListCreator : Parcelable.Creator<ChannelsList> {
            override fun createFromParcel(parcel: Parcel): ChannelsList {
                // Пропускаем значение, записанное в writeToParcel
                parcel.readInt()
                return ChannelsList
            }

            override fun newArray(size: Int): Array<ChannelsList?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChannelsList> = ChannelsListCreator
    }
}
