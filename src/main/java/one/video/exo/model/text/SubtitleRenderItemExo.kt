package one.video.exo.model.text

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.media3.common.text.Cue
import one.video.player.model.text.SubtitleRenderItem

/**
 * Carries a Cue model for rendering and passing through a Parcel. The whole model goes out as
 * one bundle from model.toBundle() and comes back in through Cue.fromBundle.
 */
class SubtitleRenderItemExo(
    val model: Cue,
) : SubtitleRenderItem(
    text = model.text?.toString().orEmpty(),
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(model.toBundle())
    }

    /**
     * A missing bundle falls back to Bundle.EMPTY, so Cue.fromBundle never receives null.
     */
    constructor(parcel: Parcel) : this(
        model = Cue.fromBundle(
            parcel.readBundle(Cue::class.java.classLoader) ?: Bundle.EMPTY,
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
