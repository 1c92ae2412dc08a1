/*
 * Shows a fullscreen list of video qualities and reports the choice to its parent fragment. show()
 * stores the current height and the available heights in the arguments. onViewCreated reads them,
 * builds the rows and moves focus to the current one. Choosing a row calls onQualityChanged on the
 * parent and closes the screen, while the exit button or Back closes it and calls onSeekFinished
 * instead. The parent is notified only if it implements PlaybackListener.
 */
package com.vk.tv.ui.fullscreen.quality

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.toArrayList
import com.vk.core.fragments.BaseFragment
import com.vk.core.fragments.FragmentManagerHost
import com.vk.metrics.eventtracking.EventTracker
import com.vk.tv.R
import app.tv.player2.PlaybackListener

class ChooseQualityFragment : BaseFragment() {
    
    /**
     * The adapter calls onQualitySelected when a row is clicked.
     */
    private val adapter: QualityAdapter = QualityAdapter(::onQualitySelected)

    private lateinit var rootLayout: DispatchKeyFrameLayout
    private lateinit var exitButton: AppCompatImageView
    private lateinit var qualityList: VerticalGridView

    /**
     * This stays NO_POSITION until buildItems finds the current height, and if no row matches, no
     * row is preselected.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun getTheme() = R.style.DialogQualityFullScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.choose_quality_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.trackScreen("SCREEN.TV_PLAYER_QUALITY_SELECT")

        rootLayout = view.findViewById(R.id.choose_quality_root)
        exitButton = view.findViewById(R.id.tv_quality_exit)
        qualityList = view.findViewById(R.id.tv_quality_list)

        exitButton.setOnClickListener(::onExitClick)

        qualityList.adapter = adapter

        val arguments = arguments
        if (arguments != null) {
            // The list is required here; show() always puts it in together with the current
            // quality.
            val allQualities = arguments.getIntegerArrayList(ARGUMENT_AVAILABLE_QUALITIES)
            // getInt yields 0 when the key is missing.
            val currentQuality = arguments.getInt(ARGUMENT_CURRENT_QUALITY)
            adapter.submitList(buildItems(currentQuality, allQualities!!))
        }

        rootLayout.setOnLayoutKeyListener(::onRootKey)

        // This has to come after buildItems, which fills selectedPosition as a side effect.
        qualityList.setSelectedPosition(selectedPosition)
        qualityList.requestFocus()
    }

    private fun onExitClick(view: View) {
        closeAndNotify()
    }

    private fun onRootKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of Back closes the screen; every other event, including the Back
        // press-down, is left to normal dispatch.
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK && keyCode == KeyEvent.KEYCODE_BACK) {
            closeAndNotify()
            return true
        }
        return false
    }

    private fun closeAndNotify() {
        dismiss()
        (parentFragment as? PlaybackListener)?.onSeekFinished()
    }

    private fun onQualitySelected(qualityItem: QualityItem) {
        (parentFragment as? PlaybackListener)?.onQualityChanged(qualityItem.qualityHeight)
        dismiss()
    }

    private fun buildItems(currentQuality: Int, allQualities: List<Int>): List<QualityItem> {
        // For current 720 and heights [360, 720, 1080], the row at index 1 is marked selected and
        // selectedPosition becomes 1.
        return allQualities.mapIndexed { i, qualityHeight ->
            val qualityText = SpannableStringBuilder()
            qualityText.append(getQualityTitle(qualityHeight))
            if (isHdQuality(qualityHeight)) {
                // The dot separator is added only for HD heights, because they are the only ones
                // with a description.
                qualityText.append(" \u00b7 ")
            }
            qualityText.append(getQualityDescription(qualityHeight))
            if (qualityHeight == currentQuality) {
                selectedPosition = i
            }
            QualityItem(qualityHeight, qualityText, qualityHeight == currentQuality)
        }
    }

    /**
     * Heights without a description yield an empty string, so non-HD rows show just the title.
     */
    private fun getQualityDescription(qualityHeight: Int) = requireContext().run {
        when (qualityHeight) {
            720 -> getString(R.string.description_quality_720)
            1080 -> getString(R.string.description_quality_1080)
            1440 -> getString(R.string.description_quality_1440)
            2160 -> getString(R.string.description_quality_2160)
            else -> ""
        }
    }

    private fun getQualityTitle(qualityHeight: Int) = requireContext().run {
        // The two negative values get their own titles, and any unlisted value gets the unknown
        // title.
        when (qualityHeight) {
            -4 -> getString(R.string.video_quality_dash)
            -2 -> getString(R.string.video_quality_hls)
            240 -> getString(R.string.video_quality_240)
            360 -> getString(R.string.video_quality_360)
            480 -> getString(R.string.video_quality_480)
            720 -> getString(R.string.video_quality_720)
            1080 -> getString(R.string.video_quality_1080)
            1440 -> getString(R.string.tv_video_quality_1440)
            2160 -> getString(R.string.tv_video_quality_2160)
            else -> getString(R.string.video_quality_unknown)
        }
    }

    /**
     * Matches exactly the heights that getQualityDescription describes.
     */
    private fun isHdQuality(qualityHeight: Int) =
        qualityHeight == 720 || qualityHeight == 1080 || qualityHeight == 1440 || qualityHeight == 2160
    
    companion object {
        private const val ARGUMENT_CURRENT_QUALITY = "current_quality"
        private const val ARGUMENT_AVAILABLE_QUALITIES = "available_qualities"

        fun show(host: FragmentManagerHost, currentQuality: Int, allQualities: List<Int>) {
            val popup = ChooseQualityFragment()
            popup.arguments = Bundle().apply {
                putInt(ARGUMENT_CURRENT_QUALITY, currentQuality)
                putIntegerArrayList(ARGUMENT_AVAILABLE_QUALITIES, allQualities.toArrayList())
            }
            // The class simple name serves as the fragment tag.
            popup.showIn(host, ChooseQualityFragment::class.java.simpleName)
        }
    }
}
