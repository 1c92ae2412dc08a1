/*
 * Models ad banner descriptions in two shapes, Old and New, behind one sealed interface that
 * exposes id, size and redirect data. Old stores width, height and a duration in seconds directly,
 * while New derives its size from a Size and its duration from milliseconds. The shared
 * AdRedirectData writes itself to a Serializer stream and is rebuilt by its CREATOR, which must
 * read fields in the same order they are written.
 */
package com.vk.dratavan.api.ad

import android.util.Size
import android.view.View
import com.vk.core.serialize.Serializer
import app.videoad.AdProduct

sealed interface AdBannerData {
    val id: String
    val width: Int
    val height: Int
    val redirectData: AdRedirectData

    data class Old(
        override val id: String,
        val hasShoppable: Boolean,
        override val width: Int,
        override val height: Int,
        val duration: Float,
        val hasAdChoice: Boolean,
        override val redirectData: AdRedirectData,
        val allowClose: Boolean,
        val allowCloseDelay: Int,
        val products: List<AdProduct>
    ) : AdBannerData

    data class New(
        override val id: String,
        val hasShoppable: Boolean,
        val hasAdChoice: Boolean,
        override val redirectData: AdRedirectData,
        val videoSize: Size,
        val durationMs: Int,
        val shoppableView: View?,
        val shoppableProducts: List<ShoppableAdItem>
    ) : AdBannerData {

        /**
         * Converts milliseconds to seconds with float division, so 15500 ms gives 15.5.
         */
        val durationSeconds = durationMs.toFloat() / 1000

        /**
         * Width and height are read from videoSize on each access rather than stored.
         */
        override val width: Int
            get() = videoSize.width
        override val height: Int
            get() = videoSize.height

        data class ShoppableAdItem(
            val id: String,
            val url: String,
            val picture: String,
            val text: String,
            val deeplink: String?,
            val oldPrice: String?,
            val price: String?
        )
    }

    data class AdRedirectData(
        val btnText: String,
        val btnColor: Int?,
        val btnTextColor: Int?,
        val urlText: String?,
        val urlIcon: String?
    ) : Serializer.StreamParcelable {

        /**
         * Field order here is the stream format: CREATOR reads back btnText, both colours, then
         * urlText and urlIcon in this same sequence.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(btnText)
            s.writeNullableInt(btnColor)
            s.writeNullableInt(btnTextColor)
            s.writeNullableString(urlText)
            s.writeNullableString(urlIcon)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<AdRedirectData> = object : Serializer.Creator<AdRedirectData> {
                override fun createFromSerializer(s: Serializer): AdRedirectData {
                    // The !! on btnText makes a null string in the stream throw instead of
                    // building the object.
                    return AdRedirectData(
                        s.readString()!!,
                        s.readNullableInt(),
                        s.readNullableInt(),
                        s.readString(),
                        s.readString()
                    )
                }

                override fun newArray(size: Int): Array<AdRedirectData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
