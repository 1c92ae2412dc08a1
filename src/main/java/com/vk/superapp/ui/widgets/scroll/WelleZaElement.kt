/*
 * Models one scroll-list element with a web action, status, currency and optional balance, and
 * carries it across an Android Parcel. The secondary constructor reads fields in exactly the order
 * writeToParcel writes them. The CREATOR companion sends every restore through that constructor,
 * so a new field must be added at the same position in both.
 */
package com.vk.superapp.ui.widgets.scroll

import android.os.Parcel
import android.os.Parcelable
import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.api.dto.menu.BadgeInfo
import com.vk.superapp.api.dto.menu.QueueSettings
import com.vk.superapp.api.dto.menu.WidgetIds
import com.vk.superapp.api.dto.widgets.actions.WebAction

public data class WelleZaElement(
    public override val ids: WidgetIds,
    public override val type: String,
    public override val trackCode: String,
    public override var queueSettings: QueueSettings,
    public val action: WebAction?,
    public override val title: String,
    public override val subtitle: String?,
    public override val image: WebImage?,
    public val status: String,
    public val currency: String,
    public var balance: Long?,
    public override val badgeInfo: BadgeInfo?,
    public override val weight: Double,
    public override val payloadHash: String,
) : Element(ids, type, trackCode, weight, queueSettings, payloadHash) {
    /**
     * True only when status is exactly "active". The comparison is case-sensitive, so "Active"
     * gives false.
     */
    public val active: Boolean
        get() = status == "active"

    /**
     * Non-null fields are read with !!, so a parcel lacking one of them throws
     * NullPointerException rather than building a partial object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(WidgetIds::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(QueueSettings::class.java.classLoader)!!,
        parcel.readParcelable(WebAction::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readParcelable(WebImage::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()?.toLong(),
        parcel.readParcelable(BadgeInfo::class.java.classLoader),
        parcel.readDouble(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(ids, flags)
        parcel.writeString(type)
        parcel.writeString(trackCode)
        parcel.writeParcelable(queueSettings, flags)
        parcel.writeParcelable(action, flags)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeParcelable(image, flags)
        parcel.writeString(status)
        parcel.writeString(currency)
        // Balance is written as a string so that null can round-trip. For example, 1500 becomes
        // "1500" and is parsed back to 1500L, while null writes a null string that reads back as
        // null.
        parcel.writeString(balance?.toString())
        parcel.writeParcelable(badgeInfo, flags)
        parcel.writeDouble(weight)
        parcel.writeString(payloadHash)
    }

    public companion object CREATOR : Parcelable.Creator<WelleZaElement> {
        override fun createFromParcel(parcel: Parcel): WelleZaElement {
            return WelleZaElement(parcel)
        }

        override fun newArray(size: Int): Array<WelleZaElement?> {
            return arrayOfNulls(size)
        }
    }
}
