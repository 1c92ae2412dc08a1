package com.vk.api.generated.esia.dto

/**
 * The answer of esia.getEsiaUserInfo. The built callers read none of its fields, so it declares none.
 */
class EsiaGetEsiaUserInfoResponseDto
