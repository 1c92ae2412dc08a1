package com.vk.api.generated.prirozo.dto

/**
 * The answer of prirozo.getAvatar. Its callers read none of its fields, so it declares none.
 */
class PrirozoGetAvatarResponseDto
