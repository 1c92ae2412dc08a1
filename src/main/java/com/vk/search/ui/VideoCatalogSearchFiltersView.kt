/*
 * Shows the video search filters as three spinners and two checkboxes, and moves values between
 * the form and a filters object. applyFilter pushes a VideoSearchFilters into the widgets, and
 * updateFilter writes the widget state back into a VideoSearchFiltersImpl. Source is kept as a
 * plain spinner position. Duration and quality go through the durations and qualities arrays,
 * where spinner position i stands for array value i. So each value array must line up in order
 * with its entries array.
 */
package com.vk.search.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner

import androidx.constraintlayout.widget.ConstraintLayout

import com.vk.core.util.Screen
import com.vk.core.util.SpinnerBackgrounds
import com.vk.search.model.VideoSearchFiltersImpl

import filters.VideoSearchFilters
import popup.defaultPopupWindowBackgroundDrawable
import search.R

internal class VideoCatalogSearchFiltersView : ConstraintLayout {
    private val sourceSpinner: Spinner
    private val qualitySpinner: Spinner
    private val durationSpinner: Spinner
    private val hdRowView: View
    private val subtitlesRowView: View
    private val hdCheckBox: CheckBox
    private val subtitlesCheckBox: CheckBox
    private val resetView: View
    /**
     * Parallel to the duration spinner entries: position i in the spinner maps to durations[i] in
     * both directions.
     */
    private val durations: IntArray
    private val qualities: IntArray

    constructor(context: Context) : super(context) {
        durations = context.resources.getIntArray(R.array.search_duration_values)
        qualities = context.resources.getIntArray(R.array.search_quality_values)
        val view = LayoutInflater.from(context).inflate(R.layout.search_filters_video, this, true)
        sourceSpinner = view.findViewById(R.id.search_source)
        qualitySpinner = view.findViewById(R.id.search_quality)
        durationSpinner = view.findViewById(R.id.search_duration)
        hdRowView = view.findViewById(R.id.search_hd_filter)
        subtitlesRowView = view.findViewById(R.id.search_subtitles_filter)
        hdCheckBox = view.findViewById(R.id.vg_hd_checkbox)
        subtitlesCheckBox = view.findViewById(R.id.vg_subtitles_checkbox)
        resetView = view.findViewById(R.id.vg_reset_text)
        // performClick toggles the checkbox and fires its listeners, so tapping anywhere on the
        // row behaves like tapping the box.
        hdRowView.setOnClickListener { v -> hdCheckBox.performClick() }
        subtitlesRowView.setOnClickListener { v -> subtitlesCheckBox.performClick() }
        var adapter =
            createAdapter(context, R.layout.spinner_text_view, R.array.search_source_entries)
        adapter.setDropDownViewResource(R.layout.spinner_dd_item_text_view_material)
        sourceSpinner.adapter = adapter
        adapter = createAdapter(context, R.layout.spinner_text_view, R.array.search_duration_entries)
        adapter.setDropDownViewResource(R.layout.spinner_dd_item_text_view_material)
        durationSpinner.adapter = adapter
        adapter = createAdapter(context, R.layout.spinner_text_view, R.array.search_quality_entries)
        adapter.setDropDownViewResource(R.layout.spinner_dd_item_text_view_material)
        qualitySpinner.adapter = adapter
        val spinnerBackground = SpinnerBackgrounds.defaultSpinnerBackgroundDrawable(context)
        sourceSpinner.background = spinnerBackground
        qualitySpinner.background = spinnerBackground
        durationSpinner.background = spinnerBackground
        val popupBackground = defaultPopupWindowBackgroundDrawable(context)
        sourceSpinner.setPopupBackgroundDrawable(popupBackground)
        qualitySpinner.setPopupBackgroundDrawable(popupBackground)
        durationSpinner.setPopupBackgroundDrawable(popupBackground)
    }

    internal fun applyFilter(videoSearchFilters: VideoSearchFilters) {
        hdCheckBox.setChecked(videoSearchFilters.isHd())
        subtitlesCheckBox.setChecked(videoSearchFilters.hasSubtitles())
        val sourceCount = sourceSpinner.adapter.count
        val source = videoSearchFilters.getSource()
        // An out-of-range source, for example 5 with three entries, leaves the current spinner
        // selection unchanged.
        if (source >= 0 && source < sourceCount) {
            sourceSpinner.setSelection(videoSearchFilters.getSource())
        }
        // Scans for the matching value. If none matches, the selection stays as it was. If a value
        // appears twice, the later index wins because each match calls setSelection again.
        var index = 0
        for (i in qualities) {
            if (videoSearchFilters.getQuality() == i) {
                qualitySpinner.setSelection(index)
            }
            index++
        }
        index = 0
        for (i in durations) {
            if (videoSearchFilters.getDuration() == i) {
                durationSpinner.setSelection(index)
            }
            index++
        }
    }

    internal fun updateFilter(videoSearchFilters: VideoSearchFiltersImpl) {
        videoSearchFilters.setHd(hdCheckBox.isChecked())
        videoSearchFilters.setSubtitles(subtitlesCheckBox.isChecked())
        // Source is stored as the raw position, unlike duration and quality, which are mapped
        // through their value arrays.
        videoSearchFilters.setSource(sourceSpinner.selectedItemPosition)
        // The selected position indexes durations directly, so a spinner with more entries than
        // durations has values would throw here.
        videoSearchFilters.setDuration(durations[durationSpinner.selectedItemPosition])
        // Quality is passed both as its mapped value and as its position, for example value
        // qualities[2] together with 2.
        videoSearchFilters.setQuality(
            qualities[qualitySpinner.selectedItemPosition],
            qualitySpinner.selectedItemPosition
        )
    }

    /**
     * Resource id 0 makes ArrayAdapter treat the whole inflated layout as the TextView that shows
     * each entry.
     */
    private class PaddedArrayAdapter(context: Context, resource: Int, text: Array<CharSequence>) :
        ArrayAdapter<CharSequence>(context, resource, 0, text) {
        private val padding = Screen.dp(8)

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Sets the padding on the drop-down list itself, not on the row, and does so again on
            // every row request.
            parent.setPadding(0, padding, 0, padding)
            return super.getDropDownView(position, convertView, parent)
        }
    }

    companion object {
        private fun createAdapter(
            context: Context,
            layout: Int,
            entriesRes: Int
        ): PaddedArrayAdapter {
            // Returns an adapter whose drop-down layout is still unset; each caller sets it right
            // after.
            return PaddedArrayAdapter(context, layout, context.resources.getTextArray(entriesRes))
        }
    }
}
