/*
 * Builds a video search filter panel with sort, duration and source spinners plus HD and live
 * checkboxes, all inflated from a layout in the constructor. applyFilter pushes a filter's values
 * into the controls, and getActualFilter writes the controls back into the filter given at
 * construction. That filter must be a VideoSearchFiltersImpl, because it is cast and changed in
 * place. Duration and source spinners turn positions into stored values through int arrays loaded
 * from resources, while the sort spinner stores its position directly.
 */
package com.vk.search.ui.bottom_sheet

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.util.Screen
import com.vk.core.view.components.checkbox.VkCheckboxItem
import com.vk.search.model.VideoSearchFiltersImpl
import tr0.VideoSearchFilters
import wz.PopupBackgroundFactory
import yz.DrawableFactory

@SuppressLint("ViewConstructor")
class VideoCatalogSearchFiltersView(
    context: Context,
    private val filter: VideoSearchFilters,
    hideLiveCheckbox: Boolean = false
) : ConstraintLayout(context), FilterViewContract {

    /**
     * Lines up index for index with the duration entries: spinner position i means
     * durationValues[i], both when selecting and when reading back.
     */
    private val durationValues: IntArray = context.resources.getIntArray(vr0.VideoFilterResources.durationValues)
    private val sourceValues: IntArray = context.resources.getIntArray(vr0.VideoFilterResources.sourceValues)

    private val sortSpinner: Spinner
    private val durationSpinner: Spinner
    private val sourceSpinner: Spinner
    private val hdCheckbox: VkCheckboxItem
    private var liveCheckbox: VkCheckboxItem

    init {
        val inflatedView = LayoutInflater.from(context)
            .inflate(vr0.VideoFilterLayouts.layoutFilter, this, true)
        sortSpinner = inflatedView.findViewById(vr0.VideoFilterIds.sortSpinner)
        sortSpinner.adapter = createAdapter(context, vr0.VideoFilterLayouts.spinnerItem,
            vr0.VideoFilterResources.sortEntries)
        durationSpinner = inflatedView.findViewById(vr0.VideoFilterIds.durationSpinner)
        durationSpinner.adapter = createAdapter(context, vr0.VideoFilterLayouts.spinnerItem,
            vr0.VideoFilterResources.durationEntries)
        sourceSpinner = inflatedView.findViewById(vr0.VideoFilterIds.sourceSpinner)
        sourceSpinner.adapter = createAdapter(context, vr0.VideoFilterLayouts.spinnerItem,
            vr0.VideoFilterResources.sourceEntries)

        hdCheckbox = inflatedView.findViewById(vr0.VideoFilterIds.hdCheckbox)
        // Each listener copies the toggled state into isChecked, which getActualFilter reads
        // later.
        hdCheckbox.setListener { _, checked -> hdCheckbox.isChecked = checked }
        liveCheckbox = inflatedView.findViewById(vr0.VideoFilterIds.liveCheckbox)
        liveCheckbox.setListener { _, checked -> liveCheckbox.isChecked = checked }

        // A hidden live box is GONE but still read by getActualFilter, so the state last set by
        // applyFilter still reaches the filter.
        if (hideLiveCheckbox) {
            liveCheckbox.visibility = View.GONE
        } else {
            liveCheckbox.setListener { _, checked -> liveCheckbox.isChecked = checked }
        }

        // One drawable instance is set on all three spinners, and one popup drawable is shared the
        // same way below.
        val spinnerBackgroundDrawable = DrawableFactory.createBackground(context)
        sortSpinner.background = spinnerBackgroundDrawable
        sourceSpinner.background = spinnerBackgroundDrawable
        durationSpinner.background = spinnerBackgroundDrawable

        val popupBackgroundDrawable = PopupBackgroundFactory.createPopupBackground(context)
        sortSpinner.popupBackgroundDrawable = popupBackgroundDrawable
        sourceSpinner.popupBackgroundDrawable = popupBackgroundDrawable
        durationSpinner.popupBackgroundDrawable = popupBackgroundDrawable
    }

    /**
     * Wraps a text-array resource: layoutId draws the closed spinner, and the drop-down layout
     * draws the list rows.
     */
    private fun createAdapter(context: Context, layoutId: Int, entries: Int)
            = FilterSpinnerAdapter(context, layoutId, context.resources.getTextArray(entries)).apply {
                setDropDownViewResource(vr0.VideoFilterLayouts.spinnerDropDown)
            }

    /**
     * Checkboxes are set directly and sort is set by position, while source and duration positions
     * are found by value; a value missing from its array leaves that spinner unchanged.
     */
    override fun applyFilter(newFilter: VideoSearchFilters) {
        hdCheckbox.isChecked = newFilter.isHd()
        liveCheckbox.isChecked = newFilter.isLive()
        val count = sortSpinner.adapter.count
        if (newFilter.getSortPosition() in 0..count) {
            sortSpinner.setSelection(newFilter.getSortPosition())
        }

        // Scans every entry and selects each match in turn, so with duplicate values the last
        // index wins; for example, values [0, 5, 5] with source 5 select position 2.
        sourceValues.forEachIndexed { position, pos ->
            if (newFilter.getSource() == pos) {
                sourceSpinner.setSelection(position)
            }
        }

        durationValues.forEachIndexed { index, duration ->
            if (newFilter.duration == duration) {
                durationSpinner.setSelection(index)
            }
        }
    }

    /**
     * Returns the same instance passed to the constructor, so every caller holding that filter
     * sees these writes.
     */
    override fun getActualFilter(): VideoSearchFilters {
        val impl = filter as VideoSearchFiltersImpl
        impl.setHd(hdCheckbox.isChecked)
        impl.setLive(liveCheckbox.isChecked)
        impl.setSortPosition(sortSpinner.selectedItemPosition)
        impl.setDurationValue(durationValues[durationSpinner.selectedItemPosition])
        // Source is stored both as its mapped value and as its raw spinner position.
        impl.setSource(sourceValues[sourceSpinner.selectedItemPosition], sourceSpinner.selectedItemPosition)
        return filter
    }

    override fun reset() {
        super.reset()
    }

    /**
     * Each time a drop-down row is built, this adapter gives the list container 8 dp of top and
     * bottom padding.
     */
    private class FilterSpinnerAdapter(
        context: Context,
        layoutId: Int,
        objects: Array<CharSequence>
    ) : ArrayAdapter<CharSequence>(context, layoutId, 0, objects) {

        private val padding = Screen.dp(8)

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
            parent.setPadding(0, padding, 0, padding)
            return super.getDropDownView(position, convertView, parent)
        }
    }
}
