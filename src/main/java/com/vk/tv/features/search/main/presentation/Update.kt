/*
 * Internal SearchEvent wrapping a TvSearchText, visible only inside its module.
 */
package com.vk.tv.features.search.main.presentation

import tv.search.state.TvSearchText

@JvmInline
internal value class Update(val value: TvSearchText) : SearchEvent
