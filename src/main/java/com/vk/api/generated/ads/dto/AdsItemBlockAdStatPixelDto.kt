package com.vk.api.generated.ads.dto

/**
 * A statistics pixel of an ad block. The built callers use only its type, so it declares no fields.
 */
class AdsItemBlockAdStatPixelDto {

    /**
     * The kind of a pixel; kept in a stream as a Serializable.
     */
    enum class TypeDto {
        ;
    }
}
