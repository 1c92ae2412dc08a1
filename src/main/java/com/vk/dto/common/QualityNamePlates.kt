/*
 * Maps integer keys to name plates; qualityNames rebuilds the plain name lists on every read.
 */
package com.vk.dto.common

data class QualityNamePlates(
    val qualities: Map<Int, NamePlate> = emptyMap(),
) {
    data class NamePlate(
        val names: List<String>,
    )

    val qualityNames: Map<Int, List<String>>
        get() = qualities.mapValues { (_, namePlate) -> namePlate.names }
}
