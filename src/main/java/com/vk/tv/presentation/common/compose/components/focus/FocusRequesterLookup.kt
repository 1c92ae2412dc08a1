package com.vk.tv.presentation.common.compose.components.focus

import androidx.compose.ui.focus.FocusRequester

/**
 * Read-only view of the requesters, so a caller can look one up by key without registering or
 * removing.
 */
public interface FocusRequesterLookup {
    /**
     * Поиск нужного [FocusRequester].
     *
     * @param key Ключ доступа.
     *
     * @return Требуемый [FocusRequester],
     * в случае если он найден. Иначе возвращает `null` если не удалось
     * найти `FocusRequester` по заданному [key].
     */
    public fun findRequester(key: FocusKey): FocusRequester?
}
