package com.vk.api.generated.esia.dto

/**
 * The answer of esia.checkEsiaLink. The built callers read none of its fields, so it declares none.
 */
class EsiaCheckEsiaLinkResponseDto
