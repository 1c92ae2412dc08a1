package com.vk.repository.internal.repos.stickers

import app.rxview.EventRelay

/**
 * Module-wide relay, so every subscriber in this module sees the same PrirozoCharacterEvent stream.
 */
internal val relay = EventRelay<PrirozoCharacterEvent>()
