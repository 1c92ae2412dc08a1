package com.vk.api.generated.esia.dto

/**
 * The flow argument of an esia call; sent by value.
 */
enum class EsiaCheckEsiaLinkFlowDto(val value: String) {
    ;
}
