package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Запоминает [RightContent.Pair2] между рекомпоузами.
 *
 * Если инстанс уже создан —
 * обновляет ссылки на [first] и [second],
 * не пересоздавая объект.
 *
 * @param first левый слот
 * @param second правый слот
 * @return переиспользуемый Pair
 */
@Composable
fun RightContent.Pair.Companion.remember(
    first: RightContent,
    second: RightContent
): RightContent.Pair {

    // remember has no keys, so the object is created once per call site. Later calls only reassign
    // its slots.
    return remember {
        RichRightPairImpl(first, second)
    }.apply {
        // Without these assignments the pair would keep showing the slots from the first
        // composition.
        this.first = first
        this.second = second
    }
}
