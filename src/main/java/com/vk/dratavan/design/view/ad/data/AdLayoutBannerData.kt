/*
 * Describes the data an ad banner layout is built from, as a closed choice between a newer and an
 * older form that share only the shoppable flag. Both forms hold the same redirect button data,
 * and only that data can be written to and read back from a Serializer stream.
 */
package com.vk.dratavan.design.view.ad.data

import android.util.Size
import android.view.View

import com.vk.core.serialize.Serializer

import app.videoad.AdProduct

sealed interface AdLayoutBannerData {
    val hasShoppable: Boolean

    data class AdLayoutRedirectData(
        val btnText: String,
        val btnColor: Int?,
        val btnTextColor: Int?,
        val urlText: String?,
        val urlIcon: String?
    ) : Serializer.StreamParcelable {
        // serializer -----------------------------------------------------------------------------
        override fun serializeTo(s: Serializer) {
            // Fields are written in a fixed order, and createFromSerializer reads them back in
            // that same order, so adding or reordering a field means changing both places.
            s.writeString(btnText)
            s.writeNullableInt(btnColor)
            s.writeNullableInt(btnTextColor)
            s.writeNullableString(urlText)
            s.writeNullableString(urlIcon)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<AdLayoutRedirectData> =
                object : Serializer.Creator<AdLayoutRedirectData> {

                    // Reads the five values in the order serializeTo wrote them; btnText is forced
                    // non-null, so a stream holding null in that slot throws.
                    override fun createFromSerializer(s: Serializer): AdLayoutRedirectData =
                        AdLayoutRedirectData(
                            s.readString()!!,
                            s.readNullableInt(),
                            s.readNullableInt(),
                            s.readString(),
                            s.readString()
                        )

                    override fun newArray(size: Int): Array<AdLayoutRedirectData?> =
                        arrayOfNulls(size)
                }
        }
    }

    data class AdLayoutNewData(
        val id: String,
        override val hasShoppable: Boolean,
        val hasAdChoice: Boolean,
        val redirectData: AdLayoutRedirectData,
        val videoSize: Size,
        val durationMs: Int,
        val shoppableView: View?,
        val shoppableProducts: List<ShoppableAdLayoutItem>
    ) : AdLayoutBannerData {
        /**
         * Converts milliseconds to seconds once at construction, for example 2500 ms gives 2.5f.
         */
        val durationSeconds = durationMs.toFloat() / 1000f
        /**
         * Width and height use the same names as the matching fields of AdLayoutOldData.
         */
        val width = videoSize.width
        val height = videoSize.height

        /**
         * Replaces the generated data-class text with a short New prefix; the derived fields above
         * are left out of it, just as they are left out of equals and hashCode.
         */
        override fun toString(): String =
            "New(id=$id, hasShoppable=$hasShoppable, hasAdChoice=$hasAdChoice, redirectData=$redirectData, " +
                "videoSize=$videoSize, durationMs=$durationMs, shoppableView=$shoppableView, " +
                "shoppableProducts=$shoppableProducts)"

        data class ShoppableAdLayoutItem(
            val id: String,
            val url: String,
            val picture: String,
            val text: String,
            val deeplink: String?,
            val oldPrice: String?,
            val price: String?
        )
    }

    /**
     * Keeps width, height and duration as plain values rather than a Size and milliseconds, and
     * adds close permission with its delay.
     */
    data class AdLayoutOldData(
        val id: String,
        override val hasShoppable: Boolean,
        val width: Int,
        val height: Int,
        val duration: Float,
        val hasAdChoice: Boolean,
        val redirectData: AdLayoutRedirectData,
        val allowClose: Boolean,
        val allowCloseDelay: Int,
        val products: List<AdProduct>
    ) : AdLayoutBannerData {

        /**
         * Same layout as the newer form's toString, but with an Old prefix.
         */
        override fun toString(): String =
            "Old(id=$id, hasShoppable=$hasShoppable, width=$width, height=$height, duration=$duration, " +
                "hasAdChoice=$hasAdChoice, redirectData=$redirectData, allowClose=$allowClose, " +
                "allowCloseDelay=$allowCloseDelay, products=$products)"
    }
}
