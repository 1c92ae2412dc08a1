package one.android.tv.domain.entity

import android.os.Parcelable

/**
 * Kind of image
 */
sealed interface Image: Parcelable {
    /**
     * 取得
     *
     * @param size サイズ(幅[width], 高さ[height]をpack)
     */
    fun findUrl(size: SizeImage): Url
}
