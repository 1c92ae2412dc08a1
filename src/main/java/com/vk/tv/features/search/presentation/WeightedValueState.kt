/*
 * Pairs a value of any type with a Float weight; it compares by identity.
 */
package com.vk.tv.features.search.presentation

class WeightedValueState(
    val value: Any,
    val weight: Float
) : SearchState
