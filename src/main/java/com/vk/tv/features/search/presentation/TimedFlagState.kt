/*
 * Pairs a start time with an enabled flag; it compares by identity.
 */
package com.vk.tv.features.search.presentation

class TimedFlagState(
    val startTime: Long,
    val enabled: Boolean
) : SearchState
