package com.vk.core.utils

import android.view.View.MeasureSpec
import kotlin.math.max
import kotlin.math.min

/**
 * Утилиты для работы с MeasureSpec.
 */
object MeasureSpecUtils {

    /**
     * Расчет размера с учетом ограничений спецификации и отступов.
     *
     * @param measureSpec значение MeasureSpec от родительского контейнера
     * @param minWidth минимальный размер
     * @param maxWidth максимальный размер
     * @param padding отступы (будут вычтены из результата)
     * @return размер (>= 0) с учетом отступов и ограничений
     */
    @JvmStatic
    fun resolveSize(measureSpec: Int, minWidth: Int, maxWidth: Int, padding: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        // The spec size field is 30 bits wide, so the value is kept within 0..2^30 - 1
        // (1073741823).
        val size = specSize.coerceAtLeast(0).coerceAtMost(1073741823)

        val result = when (specMode) {
            // EXACTLY and AT_MOST are treated the same: size is clamped into [minWidth, maxWidth],
            // then padding is subtracted. Size 500, min 100, max 400, padding 20 gives 380.
            MeasureSpec.EXACTLY -> {
                // minWidth is checked first, so with minWidth > maxWidth a small size resolves to
                // minWidth.
                if (size < minWidth) {
                    (minWidth - padding).coerceAtLeast(0)
                } else if (size > maxWidth) {
                    (maxWidth - padding).coerceAtLeast(0)
                } else {
                    (size - padding).coerceAtLeast(0)
                }
            }
            MeasureSpec.AT_MOST -> {
                if (size < minWidth) {
                    (minWidth - padding).coerceAtLeast(0)
                } else if (size > maxWidth) {
                    (maxWidth - padding).coerceAtLeast(0)
                } else {
                    (size - padding).coerceAtLeast(0)
                }
            }
            // The spec size is ignored; maxWidth minus padding is used, e.g. 400 - 20 = 380.
            MeasureSpec.UNSPECIFIED -> {
                (maxWidth - padding).coerceAtLeast(0)
            }
            else -> throw IllegalArgumentException("Unknown specMode: $specMode")
        }

        return result.coerceAtLeast(0) // Финальная защита
    }

    /**
     * Расчет размера с учетом отступов.
     *
     * @param measureSpec значение MeasureSpec от родительского контейнера
     * @param minWidth минимальный размер
     * @param maxWidth максимальный размер
     * @return размер View с учетом отступов
     */
    @JvmStatic
    fun resolveSizeWithPadding(
        measureSpec: Int,
        minWidth: Int,
        maxWidth: Int,
        paddingStart: Int,
        paddingTop: Int
    ): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        val size = specSize.coerceAtLeast(0).coerceAtMost(1073741823)

        // Both paddings are summed into one value that is compared against min and max.
        val totalPadding = paddingStart + paddingTop

        val result = when (specMode) {
            MeasureSpec.EXACTLY -> {
                // Точный размер используется как есть
                size
            }
            MeasureSpec.AT_MOST -> {
                // Size 300, min 50, max 200, padding 16 + 8 = 24 gives max(50, min(24, 200)) = 50.
                // Size 20 is below min and is returned as 20.
                if (size < minWidth || size < totalPadding) {
                    // Если размер меньше минимального или меньше отступа - используем specSize
                    size
                } else {
                    // Иначе берем отступ, но в пределах min/max
                    max(minWidth, min(totalPadding, maxWidth))
                }
            }
            // Padding 24 with min 50 and max 200 gives 50.
            MeasureSpec.UNSPECIFIED -> {
                // Неограниченный режим - отступ в пределах min/max
                if (totalPadding < minWidth) {
                    minWidth
                } else if (totalPadding > maxWidth) {
                    maxWidth
                } else {
                    totalPadding
                }
            }
            else -> throw IllegalArgumentException("Unknown specMode: $specMode")
        }

        // Unlike resolveSize, there is no clamp at zero here.
        return result
    }

    /**
     * Создание MeasureSpec с размером, ограниченным диапазоном [0, 2^30 - 1].
     *
     * @param size желаемый размер
     * @param mode режим спецификации
     * @return MeasureSpec
     */
    fun makeMeasureSpec(size: Int, mode: Int): Int {
        // Negative sizes become 0. The upper bound is 2^30 - 1, because MeasureSpec keeps the mode
        // in the top two bits.
        val safeSize = size.coerceAtLeast(0).coerceAtMost(1073741823)

        return MeasureSpec.makeMeasureSpec(safeSize, mode)
    }

    /**
     * Быстрые методы для создания спецификаций.
     */
    fun makeAtMostSpec(size: Int): Int = makeMeasureSpec(size, MeasureSpec.AT_MOST)
    fun makeExactSpec(size: Int): Int = makeMeasureSpec(size, MeasureSpec.EXACTLY)
    /**
     * Size 0 is passed because UNSPECIFIED ignores the size.
     */
    fun makeUnspecifiedSpec(): Int = makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
}
