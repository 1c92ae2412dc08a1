package app.group.mapper

import app.mappers.OptionalNumbers
import com.vk.api.generated.groups.dto.GroupsGroupTypeDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.b_2
import screen.ScreenInfo

/*
 * Функции цепочек аватарок, выбора URL по плотности экрана и кодирования типа
 * сообщества.
 */

/** Собирает [Image] из размеров 50/100/200/400: размер из базового URL, иначе переданный URL этого размера. */
fun buildImage(
    url: String?,
    url50: String? = null,
    url100: String? = null,
    url200: String? = null,
    url400: String? = null,
): Image? {
    // A size derived from the base url wins over the URL passed for that size.
    val p50 = b_2.b(url, 50) ?: url50
    val p100 = b_2.b(url, 100) ?: url100
    val p200 = b_2.b(url, 200) ?: url200
    val p400 = b_2.b(url, 400) ?: url400
    // Null or empty URLs are dropped, so the Image holds only real sizes.
    val sizes = listOf(
        p50.toImageSize(50),
        p100.toImageSize(100),
        p200.toImageSize(200),
        p400.toImageSize(400),
    ).filterNotNull()
    // Returns null instead of an Image with no sizes.
    return sizes.takeIf { it.isNotEmpty() }?.let(::Image)
}

/**
 * Выбирает URL по плотности экрана: 200px при плотности от 2 (или при предпочтении крупных картинок),
 * 100px при плотности больше 1, иначе 50px; пустой выбор заменяется первым ненулевым из 200/100/50.
 */
fun pickUrlForDensity(url: String?, url50: String?, url100: String?, url200: String?): String? {
    val p50 = b_2.b(url, 50) ?: url50
    val p100 = b_2.b(url, 100) ?: url100
    val p200 = b_2.b(url, 200) ?: url200
    val density = ScreenInfo.metrics.density()
    val preferred = when {
        // Density 1.5 picks 100px, 2.0 picks 200px, and 1.0 picks 50px.
        density >= 2f || ScreenInfo.preferLargeImages -> p200
        density > 1f -> p100
        else -> p50
    }
    // An empty pick falls back to 200, then 100, then 50; those fallbacks may themselves be empty.
    return preferred?.takeIf { it.isNotEmpty() } ?: p200 ?: p100 ?: p50
}

/** Кодирует [GroupsGroupTypeDto] в числовой код: EVENT=1, PAGE=2, все остальные=0. */
fun GroupsGroupTypeDto?.toTypeCode(): Int = when (this) {
    GroupsGroupTypeDto.EVENT -> 1
    GroupsGroupTypeDto.PAGE -> 2
    else -> 0
}

fun String?.toImageSize(size: Int): ImageSize? =
    this?.takeIf { it.isNotEmpty() }?.let { ImageSize(it, size, size) }

fun Int?.intOrDefault(default: Int): Int = OptionalNumbers.intOrDefault(this, default)
