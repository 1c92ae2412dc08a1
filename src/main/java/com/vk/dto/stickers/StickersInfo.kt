package com.vk.dto.stickers

/**
 * Stickers info of a catalog response, keyed by its numeric id.
 */
class StickersInfo(val id: Int)
