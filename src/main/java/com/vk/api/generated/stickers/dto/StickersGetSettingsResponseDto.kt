package com.vk.api.generated.stickers.dto

/**
 * The answer of stickers.getSettings. The built callers read none of its fields, so it declares none.
 */
class StickersGetSettingsResponseDto
