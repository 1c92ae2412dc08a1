/*
 * Shows a full-screen dialog listing video qualities and marks the current one with a check icon.
 * The static show() packs the current quality and the available list into the arguments.
 * onViewCreated reads them back, and buildItems turns each quality into a coloured title. As a
 * side effect, buildItems records the index of the current quality so the grid can start on that
 * row. Picking a row notifies the parent fragment, if it implements TvPlayerEvents, and dismisses.
 * The exit button and the Back key dismiss the dialog and forward a back press to the parent.
 */
package com.vk.tv.ui.quality

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.vk.core.extensions.toArrayList
import com.vk.core.fragments.BaseFragment
import com.vk.core.fragments.FragmentNavigator
import com.vk.core.ui.themes.ThemeUtils
import com.vk.metrics.eventtracking.EventTracking
import com.vk.tv.R
import com.vk.tv.ui.view.DispatchKeyFrameLayout
import tvplayer.TvPlayerEvents

/**
 * Dialog for choosing video quality.
 *
 * @see QualityAdapter
 * @see com.vk.tv.ui.view.DispatchKeyFrameLayout
 */
class ChooseQualityFragment : BaseFragment() {

    private lateinit var rootLayout: DispatchKeyFrameLayout
    private lateinit var exitButton: AppCompatImageView
    private lateinit var qualityList: VerticalGridView

    /**
     * The row-click callback runs with the QualityItem bound to the clicked row, then closes the
     * dialog.
     */
    private val adapter = QualityAdapter {
        (parentFragment as? TvPlayerEvents)?.onVolumeChanged(it.quality)
        dismiss()
    }
    /**
     * Written by buildItems and read in onViewCreated, so the items must be built before
     * setSelectedPosition runs. It stays NO_POSITION when the current quality is not in the list.
     */
    private var selectedPosition = NO_POSITION

    override fun getTheme(): Int = R.style.DialogQualityFullScreen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.choose_quality_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged every time the view is created, including when it is recreated.
        EventTracking.trackEvent("SCREEN.TV_PLAYER_QUALITY_SELECT")
        rootLayout = view.findViewById(R.id.choose_quality_root)
        exitButton = view.findViewById(R.id.tv_quality_exit)
        qualityList = view.findViewById(R.id.tv_quality_list)

        exitButton.setOnClickListener { closeWithResult() }
        qualityList.adapter = adapter
        // show() always puts both keys. The !! therefore fails only when the fragment is created
        // some other way without the list. A missing current quality reads as 0.
        arguments?.let { bundle ->
            val qualities = bundle.getIntegerArrayList(EXTRA_AVAILABLE_QUALITIES)
            val currentQuality = bundle.getInt(EXTRA_CURRENT_QUALITY)
            adapter.items = buildItems(currentQuality, qualities!!)
        }
        // Reacts only on key-up, so the Back press is handled once and not on both down and up.
        rootLayout.onLayoutKeyListener = View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK && keyCode == KeyEvent.KEYCODE_BACK) {
                closeWithResult()
                true
            } else {
                false
            }
        }
        // Runs after buildItems has set selectedPosition. Focus is then requested so
        // remote-control navigation starts in the list.
        qualityList.setSelectedPosition(selectedPosition)
        qualityList.requestFocus()
    }

    /**
     * Dismisses first, then lets the parent react to the back press.
     */
    private fun closeWithResult() {
        dismiss()
        (parentFragment as? TvPlayerEvents)?.onBackPressed()
    }

    /**
     * Each quality becomes a title, an optional separator and a description, with the title in the
     * theme's primary text colour and the rest in 60% white. For example, 1080 gives the 1080
     * title, then " · ", then the 1080 description, with two spans. For 480 there is no separator
     * and the description is empty, so only the title span is applied.
     */
    private fun buildItems(
        currentQuality: Int,
        qualities: List<Int>
    ) = qualities.mapIndexed { index, quality ->
        val spannableQualityTitle = SpannableStringBuilder()
        val qualityTitle = getQualityTitle(quality)
        spannableQualityTitle.append(qualityTitle)
        if (isHdQuality(quality)) spannableQualityTitle.append(" · ")
        spannableQualityTitle.append(getQualityDescription(quality))
        spannableQualityTitle.setSpan(
            ForegroundColorSpan(ThemeUtils.resolveColor(R.attr.vk_text_primary)), 0, qualityTitle.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Skips the second span when nothing follows the title, which happens for every non-HD
        // quality.
        if (spannableQualityTitle.length != qualityTitle.length) {
            spannableQualityTitle.setSpan(
                ForegroundColorSpan(requireContext().getColor(R.color.white_alpha60)),
                qualityTitle.length,
                spannableQualityTitle.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // If the current quality appears more than once, the last matching index wins.
        if (quality == currentQuality) selectedPosition = index
        QualityItem(
            quality = quality,
            title = spannableQualityTitle,
            selected = quality == currentQuality
        )
    }

    /**
     * Returns descriptions only for the same four values that isHdQuality treats as HD, so the
     * separator and a non-empty description always appear together.
     */
    private fun getQualityDescription(quality: Int): String {
        val context = requireContext()
        return when (quality) {
            720 -> context.getString(R.string.description_quality_720)
            1080 -> context.getString(R.string.description_quality_1080)
            1440 -> context.getString(R.string.description_quality_1440)
            2160 -> context.getString(R.string.description_quality_2160)
            else -> ""
        }
    }

    /**
     * Any value without a case falls back to the unknown-quality string, so the title is never
     * empty.
     */
    private fun getQualityTitle(quality: Int): String {
        return when (quality) {
            2160 -> requireContext().getString(R.string.tv_video_quality_2160)
            1440 -> requireContext().getString(R.string.tv_video_quality_1440)
            1080 -> requireContext().getString(R.string.video_quality_1080)
            720 -> requireContext().getString(R.string.video_quality_720)
            480 -> requireContext().getString(R.string.video_quality_480)
            360 -> requireContext().getString(R.string.video_quality_360)
            240 -> requireContext().getString(R.string.video_quality_240)
            -2 -> requireContext().getString(R.string.video_quality_hls)
            -4 -> requireContext().getString(R.string.video_quality_dash)
            else -> requireContext().getString(R.string.video_quality_unknown)
        }
    }

    private fun isHdQuality(quality: Int): Boolean = when (quality) {
        720, 1080, 1440, 2160 -> true
        else -> false
    }

    companion object {

        private const val EXTRA_AVAILABLE_QUALITIES = "available_qualities"
        private const val EXTRA_CURRENT_QUALITY = "current_quality"

        /**
         * Tags the dialog with the class's simple name when adding it to the navigator's fragment
         * manager.
         */
        fun show(
            navigator: FragmentNavigator,
            currentQuality: Int,
            availableQualities: List<Int>
        ) {
            ChooseQualityFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_CURRENT_QUALITY, currentQuality)
                    putIntegerArrayList(EXTRA_AVAILABLE_QUALITIES, availableQualities.toArrayList())
                }
            }.showDialog(navigator.getFragmentManager(), ChooseQualityFragment::class.java.simpleName)
        }
    }
}
