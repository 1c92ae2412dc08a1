package com.vk.core.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Функция обрабатывает свойство then в зависимости от флага и возвращает результирующий модификатор.
 *
 * @param thanModifier функция построения модификатора для добавления в основной модификатор
 *
 * @return результирующий модификатор скомбинированный из основного и добавленного
 */
fun Modifier.thenIf(
    condition: Boolean,
    thanModifier: @Composable () -> Modifier,
): Modifier = composed {
    var result = this
    // thanModifier is composable, hence the composed block; it runs only when condition is true,
    // otherwise this returns unchanged.
    if (condition) {
        result = result.then(thanModifier())
    }
    result
}
