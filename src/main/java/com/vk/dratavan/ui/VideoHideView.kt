/*
 * Shows a banner for a hidden video with a message and a cancel action that undoes the hiding.
 * init inflates the layout into this view, sets the background, and finds the two texts by id. A
 * cancel click does nothing until videoFile is set. When isHiddenByOwner is set, the click goes to
 * videoBridge().undoStopRecommending. Otherwise it sends an unhideVideo request with a progress
 * indicator. On success that request posts VideoHiddenEvent with false, and on failure it shows a
 * network or generic error toast.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import videoapi.videoService

import events.EventBus
import events.VideoHiddenEvent

import rxapi.toRxRequest

import com.vk.api.request.core.isNetworkError
import com.vk.bridges.videoBridge
import com.vk.core.extensions.withProgress
import com.vk.core.util.ToastUtils
import com.vk.dto.common.VideoFile
import com.vk.extensions.ViewFinderExtensions.findClickableView
import com.vk.extensions.onClick
import com.vk.extensions.setBackgroundRes
import com.vk.dratavan.IdResources
import com.vk.dratavan.LayoutIds
import com.vk.dratavan.StringResources
import com.vk.dratavan.VideoDrawableIds
import com.vk.stat.scheme.MobileOfficialAppsVideoStat.TypeVideoUndoStopRecommendingCreator

import errors.GenericErrorText

class VideoHideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    layoutId: Int = LayoutIds.videoHide
) : ConstraintLayout(context, attrs, defStyle) {

    val hideText: TextView
    val cancelText: TextView
    /**
     * Read when cancel is clicked, not at construction, so it can be set or replaced after the
     * view is built.
     */
    var videoFile: VideoFile? = null
    /**
     * The default false sends cancel clicks down the unhideVideo path.
     */
    private var isHiddenByOwner: Boolean = false

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        setBackgroundRes(VideoDrawableIds.hideBackground)
        hideText = findClickableView(this, IdResources.hideText)
        hideText.setText(StringResources.videoHidden)
        cancelText = findClickableView(this, IdResources.hideCancel)
        cancelText.setText(StringResources.cancelHide)
        cancelText.onClick {
            // The local copy keeps the whole handler on one non-null file, even if the property
            // changes later.
            val videoFile = videoFile ?: return@onClick
            if (isHiddenByOwner) {
                videoBridge().undoStopRecommending(context, videoFile, true, TypeVideoUndoStopRecommendingCreator.ObjectType.CANCEL_ACTION_BANNER)
            } else {
                val unhide = videoService().unhideVideo(videoFile.ownerId, videoFile.videoId, true, trackCode = videoFile.trackCode)
                unhide.toRxRequest().let {
                    it.toObservable().withProgress(context).P0({
                        EventBus.post(VideoHiddenEvent(videoFile, false))
                    }, {
                        // Network errors get their own message, and every other failure gets
                        // GenericErrorText.DEFAULT.
                        val toast = if (isNetworkError(it)) StringResources.networkError else GenericErrorText.DEFAULT
                        ToastUtils.showToast(toast)
                    })
                }
            }
        }
    }

    /**
     * Changes only the label; the click behaviour stays as set in init.
     */
    fun setCancelText(textId: Int) {
        cancelText.setText(textId)
    }

    /**
     * Sets both the message and the undo path. A later setText changes the message but not the
     * flag.
     */
    fun setIsHideByOwner(isHiddenByOwner: Boolean) {
        if (isHiddenByOwner) {
            hideText.setText(StringResources.videoHiddenByOwner)
        } else {
            hideText.setText(StringResources.videoHidden)
        }
        this.isHiddenByOwner = isHiddenByOwner
    }

    fun setText(textId: Int) {
        hideText.setText(textId)
    }

}
