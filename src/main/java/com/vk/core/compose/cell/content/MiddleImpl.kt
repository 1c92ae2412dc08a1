package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config.Dimens
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

/**
 * Средняя часть компонента Ячейка
 *
 * @property top верхняя часть центрального слота
 * @property center центральная часть центрального слота
 * @property bottom нижняя часть центрального слота
 * @property semantics семантика для средней части
 */
@Stable
@ExperimentalVkCellComponentApi
internal class MiddleImpl(
    top: CellContent.MiddleTop? = null,
    center: CellContent.MiddleSlot? = null,
    bottom: CellContent.MiddleSlot? = null,
    semantics: SemanticsConfiguration? = null,
) : CellContent {

    /**
     * The slots are snapshot state, so assigning one redraws the column without recreating this
     * object.
     */
    var top: CellContent.MiddleTop? by mutableStateOf(top)
    var center: CellContent.MiddleSlot? by mutableStateOf(center)
    var bottom: CellContent.MiddleSlot? by mutableStateOf(bottom)
    var semantics: SemanticsConfiguration? by mutableStateOf(semantics)

    /**
     * Null slots are skipped, and the 2 dp gap applies only between slots that are present. With
     * all three null, the column is empty but still takes its weight and vertical padding.
     */
    @Composable
    override fun Content(scope: RowScope, modifier: Modifier) = with(scope) {
        // weight(1f) gives the middle all row width left over by its siblings, which is possible
        // only because Content runs in RowScope. Semantics are applied before padding, so they
        // cover the padded area too.
        Column(
            modifier = modifier
                // Применяем семантику
                .applyConfiguration(semantics)
                .weight(1f)
                // Внутренние отступы
                .padding(vertical = Dimens.verticalPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement
                .spacedBy(2.dp, alignment = Alignment.CenterVertically)
        ) {
            // Рендерим верхний подзаголовок если он есть
            top?.Content(Modifier)

            // Рендерим центральную часть
            center?.Content(Modifier)

            // Рендерим нижний подзаголовок, если он имеется
            bottom?.Content(Modifier)
        }
    }
}
