package com.vk.api.generated.stickers.dto

/**
 * The answer of store.getStickersImageConfigs. The built callers read none of its fields, so it declares none.
 */
class StickersImageConfigDto
