/*
 * Fetches the popup sticker settings from the API and stores them locally. SettingsDtoMapper
 * reduces the response to its popup section. The flags go to SuggestsSettingsStorage, and the
 * autoplay part updates both the stored chat flags and the per-chat rows in the recent DAO.
 * Failures are only logged, through ErrorLogger. isLoaded is set only in the success callback, so
 * after a failure the next loadSettings call sends a new request.
 */
package com.vk.repository.internal.repos.stickers

import apicalls.toRxRequest
import com.vk.api.generated.stickers.dto.StickersGetSettingsResponseDto
import com.vk.api.generated.stickers.dto.StickersPopupSettingsDto
import com.vk.api.request.rx.toSingle
import com.vk.core.concurrent.Threads
import com.vk.core.extensions.addTo
import com.vk.dto.stickers.PopupStickersChatSettingsModel
import com.vk.dto.stickers.PopupStickersSettingsFlags
import com.vk.log.L
import com.vk.repository.internal.repos.stickers.database.StickersDatabase
import app.stickers.PopupStickersChatSettings
import mapping.toChatSettingsModel
import mapping.toSettingsFlags
import api.stickers.StickersApiFactory
import java.util.concurrent.atomic.AtomicBoolean

internal class StickerPopupSettingsRepository {
    private val disposables = oe0.b_2()
    /**
     * Becomes true only after a response has been handled, and nothing resets it, so each instance
     * loads successfully at most once.
     */
    private val isLoaded = AtomicBoolean(false)

    private val dao get() = StickersDatabase.getDefaultInstance().recentDao
    private val settingsStore get() = SuggestsSettingsStorage.getDefaultInstance()

    fun loadSettings() {
        if (isLoaded.get()) {
            return
        }
        StickersApiFactory.create()
            .getSettings()
            .toRxRequest()
            .toSingle()
            .z(Threads.backgroundScheduler())
            .y(SettingsDtoMapper)
            .H(
                { settings ->
                    saveFlags(settings?.flags?.toSettingsFlags())
                    applyChatSettings(settings?.autoplay?.toChatSettingsModel())
                    isLoaded.set(true)
                },
                ErrorLogger()
            )
            .addTo(disposables)
    }

    /**
     * Stored rows whose peerId is in peerIds get autoplay off, and every other stored row gets
     * autoplay on. Listed ids with no row are inserted with autoplay off. For example, rows 1 (on)
     * and 2 (off) with peerIds [1, 3] end as 1 off, 2 on and 3 inserted off.
     */
    private fun updateChatIds(peerIds: List<Long>?) {
        if (peerIds == null) return

        Threads.backgroundExecutor().execute {
            val allDrafts = dao.getAll()
            val insertedChatIds = arrayListOf<Long>()
            allDrafts?.forEach {
                if (peerIds.contains(it.peerId)) {
                    // Rows are written only when their flag must change.
                    if (it.isAnimationAutoplay) {
                        dao.insert(it.copy(isAnimationAutoplay = false))
                    }
                } else {
                    if (!it.isAnimationAutoplay) {
                        dao.insert(it.copy(isAnimationAutoplay = true))
                    }
                }
                // Every stored peerId is recorded, changed or not, so the subtraction below leaves
                // only listed ids that have no row yet.
                insertedChatIds.add(it.peerId)
            }

            // find any missing chats and add them to database
            val missingIds = peerIds - insertedChatIds

            missingIds.forEach {
                dao.insert(
                    PopupStickersChatSettings(
                        peerId = it,
                        isAnimationAutoplay = false
                    )
                )
            }
        }
    }

    /**
     * A null argument keeps the stored value, and the non-null ones are merged into the existing
     * settings before saving.
     */
    private fun updateChatFlags(global: Boolean?, curchat: Boolean?) {
        val old = settingsStore.getChatSettings()
        if (global != null) {
            old.globalAutoplay = global
        }
        if (curchat != null) {
            old.currentChatAutoplay = curchat
        }
        settingsStore.saveChatSettings(old)
    }

    private fun applyChatSettings(model: PopupStickersChatSettingsModel?) {
        // With no autoplay section, neither the chat flags nor the per-chat rows are touched.
        if (model == null) {
            return
        }
        updateChatFlags(model.globalAutoplay, model.currentChatAutoplay)
        updateChatIds(model.peerIds)
    }

    private fun saveFlags(flags: PopupStickersSettingsFlags?) {
        // A missing flags section still overwrites the stored flags, with a default-constructed
        // PopupStickersSettingsFlags.
        settingsStore.saveFlags(flags ?: PopupStickersSettingsFlags())
    }

    private class ErrorLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            logError(e)
        }

        private fun logError(e: Throwable) {
            L.e(e)
        }
    }

    /**
     * Yields null when settings or popup is absent. The success callback then saves default flags
     * and skips the chat settings.
     */
    private object SettingsDtoMapper : (StickersGetSettingsResponseDto) -> StickersPopupSettingsDto? {
        override fun invoke(r: StickersGetSettingsResponseDto): StickersPopupSettingsDto? {
            return r.settings?.popup
        }
    }
}
