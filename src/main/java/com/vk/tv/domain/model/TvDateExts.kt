package com.vk.tv.domain.model

/**
 * True for the unspecified date (TvDate.UNSPECIFIED, 0 ms).
 */
fun TvDate.isUndefined(): Boolean = !isSpecified()
