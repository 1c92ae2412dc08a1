package com.vk.api.generated.likes.dto

/**
 * The answer of likes.add. The app sends the request for its effect and reads no field of the
 * answer, so none is declared and its JSON content is skipped.
 */
class LikesAddResponseDto
