/*
 * Builds an Image from one URL, or from size and URL pairs split into landscape and portrait
 * lists, each sorted by ascending area for later lookup.
 */
@file:JvmName("ImageKt")

package one.android.tv.domain.entity

/**
 * Single image construct
 *
 * @param url 画像URL
 */
fun Image(url: Url): Image = SingleImage(url)

fun Image(source: List<Pair<SizeImage, Url>>): Image {
    val (horizontals, verticals) = source.map {
        ParcelableEntity(size = it.first, url = it.second)
    }.partition {
        // Square sizes count as landscape, and a pair with zero width or height makes this
        // comparison throw.
        it.size.ratio >= 1f
    }

    // 面積(width * height)の昇順
    val compareSize = compareBy<ParcelableEntity> {
        it.size.run { width * height }
    }

    return MultiImage(
        horizontals = horizontals.sortedWith(compareSize),
        verticals   = verticals.sortedWith(compareSize)
    )
}
