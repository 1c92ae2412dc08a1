/*
 * Makes a list of subscription levels both a Moshi JSON model and an Android Parcelable.
 * writeToParcel writes the element count and then each element in order. CREATOR.createFromParcel
 * reads the count and rebuilds that many elements, so the two methods must keep the same order.
 */
package live.sollevel.models.data.accessrestriction

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator
import live.vkplay.models.data.accessrestriction.SubscriptionLevelForContent

@JsonClass(generateAdapter = true)
data class SubscriptionsLevelsDto(
    @Json(name = "subscriptionLevels") val subscriptionLevels: List<SubscriptionLevelForContent>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many elements to rebuild; an empty list
        // writes just 0.
        dest.writeInt(this.subscriptionLevels.size)
        this.subscriptionLevels.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionsLevelsDto> =
            object : Parcelable.Creator<SubscriptionsLevelsDto> {
                override fun createFromParcel(source: Parcel): SubscriptionsLevelsDto {
                    val subscriptionLevelsSize: Int = source.readInt()
                    val subscriptionLevels = List(subscriptionLevelsSize) {
                        parcelableCreator<SubscriptionLevelForContent>().createFromParcel(source)
                    }

                    return SubscriptionsLevelsDto(subscriptionLevels)
                }

                override fun newArray(size: Int): Array<SubscriptionsLevelsDto?> = arrayOfNulls(size)
            }
    }
}
