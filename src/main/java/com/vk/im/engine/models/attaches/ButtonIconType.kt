/*
 * Maps integer codes to button icon constants and back, with lookups going through a lazily built
 * code-to-constant map.
 */
package com.vk.im.engine.models.attaches

enum class ButtonIconType(val typeAsInt: Int) {
    NONE(1),
    PLAY(2);

    companion object {

        fun fromTypeAsInt(typeAsInt: Int): ButtonIconType {
            // An unmapped code such as 3 makes requireNotNull throw IllegalArgumentException
            // instead of returning null.
            return requireNotNull(typeMap[typeAsInt]) { "Unknown typeAsInt value: $typeAsInt" }
        }

        val typeMap: Map<Int, ButtonIconType> by lazy {
            values().associateBy { it.typeAsInt }
        }
    }
}
