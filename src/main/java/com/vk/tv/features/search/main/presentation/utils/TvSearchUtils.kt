package com.vk.tv.features.search.main.presentation.utils

import com.vk.tv.domain.model.suggestion.TvSuggestion
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge

/**
 * Центральное место для всяких полезных функций для экрана поиска в одном месте
 */

/**
 * Debounce, который позволяет пропускать некоторые значения: значения, не прошедшие predicate, идут без задержки
 */
internal fun <T> Flow<T>.debounce(
    timeout: Long,
    unit: TimeUnit = TimeUnit.MILLISECONDS,
    predicate: (T) -> Boolean,
): Flow<T> {
    // Debounce sees every value, so a value failing the predicate that arrives within the timeout
    // replaces a pending passing value, which then reaches neither branch.
    val notSkipped = debounce(unit.toMillis(timeout))
        .filter(predicate)
    val skipped = filter { !predicate(it) }
    return merge(notSkipped, skipped)
}

/**
 * Лимитируем количество подсказок для авто-дополнения с учётом полученой длины вводимого текста
 */
internal fun lowercaseSuggestions(
    query: String,
    suggestions: List<TvSuggestion>,
    isDpadEvent: Boolean,
): List<TvSuggestion> {
    // A non-D-pad event gives 3; otherwise an empty query gives 4, one character gives 10, and
    // longer queries give 5.
    val limit = when {
        !isDpadEvent -> 3
        query.isEmpty() -> 4
        query.length == 1 -> 10
        else -> 5
    }
    return suggestions
        .asSequence()
        .filter { it.text.isNotBlank() }
        .map { it.copy(text = it.text.lowercase()) }
        .take(limit)
        .toList()
}
