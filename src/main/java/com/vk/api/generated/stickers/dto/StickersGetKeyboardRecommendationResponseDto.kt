package com.vk.api.generated.stickers.dto

/**
 * The answer of stickers.getKeyboardRecommendation. The built callers read none of its fields, so it declares none.
 */
class StickersGetKeyboardRecommendationResponseDto
