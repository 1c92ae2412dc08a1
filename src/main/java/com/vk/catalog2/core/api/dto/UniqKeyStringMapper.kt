package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.Lambda

// Turns whatever key the extractor returns into its string form.
class UniqKeyStringMapper<T>(@JvmField val uniqKeyExtractor: (T) -> Any?) : Lambda<String>(1),
    (T) -> String {
    /**
     * A null key becomes the text "null", so all null keys collide.
     */
    override fun invoke(t: T): String = "${uniqKeyExtractor(t)}"
}
