/*
 * One shared StateRelay of StickersEvent values for the stickers repository code.
 */
package com.vk.repository.internal.repos.stickers

import app.rx.text.StateRelay

internal object StickerEventBus {

    val events = StateRelay<StickersEvent>()
}
