package one.video.exo.model.text

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import one.video.player.model.text.SubtitleRenderItem

/**
 * Carries an l3.a_2 model for rendering and passing through a Parcel. The whole model goes out as
 * one bundle from model.c() and comes back in through l3.a_2.b.
 */
class SubtitleRenderItemExo(
    val model: l3.a_2,
) : SubtitleRenderItem(
    url = model.a.toString(),
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(model.c())
    }

    /**
     * A missing bundle falls back to Bundle.EMPTY, so l3.a_2.b never receives null.
     */
    constructor(parcel: Parcel) : this(
        model = l3.a_2.b(
            parcel.readBundle(l3.a_2::class.java.classLoader) ?: Bundle.EMPTY,
        ),
    )

    companion object {
        @JvmField
        val CREATOR = object :
            Parcelable.Creator<SubtitleRenderItemExo> {
            override fun createFromParcel(parcel: Parcel) = SubtitleRenderItemExo(
                parcel,
            )

            override fun newArray(size: Int) = arrayOfNulls<SubtitleRenderItemExo?>(
                size,
            )
        }
    }
}
