package writeui

import chat.ChatState
import com.vk.dratavan.live.base.LiveStatNew
import com.vk.dto.stickers.StickerItem
import eventsink.LiveEventSink
import preview.PreviewController

/** The presenter of a write panel: comments, reactions, stickers and masks of one video. */
interface WriteContract {

    /** What the panel offers: clip comments, a live's comments, full comments, or none. */
    enum class State { CLIPS, STREAMING, FULL, NO_COMMENTS }

    fun start()
    fun pause()
    fun release()
    fun getState(): State
    fun sendComment(text: String)
    fun sendCancelableComment(text: String)
    fun cancelPendingComment()
    fun sendReaction()
    fun sendSticker(sticker: StickerItem)
    fun scheduleStickersUpdate()
    fun toggleStickers()
    fun setStickerToggle(stickerToggle: ChatState)
    fun toggleMasks()
    fun hideMasks()
    fun setPreviewController(listener: PreviewController)
    fun setEventSink(listener: LiveEventSink)
    fun isStreaming(): Boolean
    fun isWriteOptionEnabled(): Boolean
    fun setLiveStat(stat: LiveStatNew)
    fun getLiveStat(): LiveStatNew?
}
