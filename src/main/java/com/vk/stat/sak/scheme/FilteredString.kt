package com.vk.stat.sak.scheme

import df.g_2
import df.h_2
import df.j_2
import df.k_2
import df.l_2

import java.lang.reflect.Type

class FilteredString(
    private val chain: List<Any> = emptyList()
) {

    var value: String? = null
        private set

    class Serializer : l_2<FilteredString> {
        override fun b(src: FilteredString?, typeOfSrc: Type?, context: k_2?): g_2 {
            // A null source or a null value both fall back to h_2.a, so the result is never null.
            val value = src?.value?.let(::j_2)
            return value ?: h_2.a
        }
    }
}
