/*
 * Holds the UI state of one catalog slider: its items, paging cursor, title, actions, styling and
 * hint. It writes this state into a Parcel one field at a time. writeToParcel and
 * TvSliderUiModelCreator.createFromParcel must handle the fields in the same order, because a
 * Parcel stores no field names. The CREATOR field makes the creator available to Android's parcel
 * machinery.
 */
package com.vk.tv.features.newcatalog.model

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMediaListenEventType
import com.vk.tv.domain.model.onboard.TvHint
import com.vk.tv.presentation.model.TvMediaUiModel
import collections.StableList
import collections.stableListOf
import java.util.LinkedHashSet

data class TvSliderUiModel(
    val id: String?,
    val index: Int,
    val items: StableList<TvMediaUiModel>,
    val nextFrom: String? = null,
    val title: String? = null,
    val actions: StableList<TvMediaUiModel> = stableListOf(),
    val payload: String? = null,
    val listenEvents: Set<TvMediaListenEventType> = emptySet(),
    val isReloading: Boolean = false,
    val style: TvSliderStyle = TvSliderStyle.DEFAULT,
    val blockArrangement: TvBlockArrangement = TvBlockArrangement.SLIDER,
    val hint: TvHint? = null,
    val isBoundToPreviousSlider: Boolean = false,
    val isSliderEmpty: Boolean = false,
) : Parcelable {

    val hasId: Boolean
        get() = id != null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(index)
        dest.writeValue(items)
        dest.writeString(nextFrom)
        dest.writeString(title)
        dest.writeValue(actions)
        dest.writeString(payload)
        // The set is stored as a count followed by each enum name, so the reader knows how many
        // strings to read back; for example, two events write 2 and then two names.
        dest.writeInt(listenEvents.size)
        listenEvents.forEach { dest.writeString(it.name) }
        // Booleans are written as 1 or 0, and on reading any non-zero value counts as true.
        dest.writeInt(if (isReloading) 1 else 0)
        // Enums are stored by name, so renaming a constant makes valueOf fail on parcels written
        // under the old name.
        dest.writeString(style.name)
        dest.writeString(blockArrangement.name)
        dest.writeParcelable(hint, flags)
        dest.writeInt(if (isBoundToPreviousSlider) 1 else 0)
        dest.writeInt(if (isSliderEmpty) 1 else 0)
    }

    class TvSliderUiModelCreator : Parcelable.Creator<TvSliderUiModel> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TvSliderUiModel {
            val id = parcel.readString()
            val index = parcel.readInt()
            // Only the StableList type is checked by the cast; the element type is not verified.
            val items = parcel.readValue(TvSliderUiModel::class.java.classLoader) as StableList<TvMediaUiModel>
            val nextFrom = parcel.readString()
            val title = parcel.readString()
            val actions = parcel.readValue(TvSliderUiModel::class.java.classLoader) as StableList<TvMediaUiModel>
            val payload = parcel.readString()
            val eventCount = parcel.readInt()
            // LinkedHashSet keeps the events in the order they were written, and its starting size
            // is set from the stored count.
            val events = LinkedHashSet<TvMediaListenEventType>(eventCount)
            repeat(eventCount) {
                // valueOf throws IllegalArgumentException for a name with no matching constant,
                // and the !! throws if the string read is null.
                events.add(TvMediaListenEventType.valueOf(parcel.readString()!!))
            }
            val reloading = parcel.readInt() != 0
            val style = TvSliderStyle.valueOf(parcel.readString()!!)
            val arrangement = TvBlockArrangement.valueOf(parcel.readString()!!)
            val hint = parcel.readParcelable<TvHint>(TvSliderUiModel::class.java.classLoader)
            val boundToPreviousSlider = parcel.readInt() != 0
            val isSliderEmpty = parcel.readInt() != 0
            return TvSliderUiModel(
                id = id,
                index = index,
                items = items,
                nextFrom = nextFrom,
                title = title,
                actions = actions,
                payload = payload,
                listenEvents = events,
                isReloading = reloading,
                style = style,
                blockArrangement = arrangement,
                hint = hint,
                isBoundToPreviousSlider = boundToPreviousSlider,
                isSliderEmpty = isSliderEmpty,
            )
        }

        override fun newArray(size: Int): Array<TvSliderUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvSliderUiModel> = TvSliderUiModelCreator()
    }
}
