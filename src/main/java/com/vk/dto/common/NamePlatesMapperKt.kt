/*
 * Wraps each name list in a NamePlate, keeping its integer key.
 */
package com.vk.dto.common

fun Map<Int, List<String>>.fromNameMap() =
    QualityNamePlates(mapValues { QualityNamePlates.NamePlate(it.value) })
