/*
 * Declares a field-free singleton view state typed over Any.
 */
package com.vk.tv.features.author.presentation

import com.vk.mvi.core.data.MviViewState

object DefaultAuthorConfig: MviViewState<Any>
