/*
 * Composes the buffering image. It hands the stored TvImage to ImageContent with two modifier
 * chains, both started from the bare Modifier so that no outside modifier is carried in. When the
 * skip test holds, it calls composer.N() instead.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.f_2

import com.vk.tv.domain.model.TvImage
import com.vk.tv.features.player.presentation.components.ImageContentKt

class BufferingImageContent(
    private val image: TvImage,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Composes unless changed masked with 11 equals 2 and composer.k() is true. For example,
        // changed 0 gives 0, which differs from 2, so it always composes.
        if ((changed and 11) != 2 || !composer.k()) {
            // m_2.U and m_2.T are each called only behind an m_2.I() check, one before the image
            // and one after it.
            if (m_2.I()) {
                m_2.U(1292598860, changed, -1, "com.vk.tv.features.clipplayer.compose.TvClipPlayerView.BufferingControl.<anonymous> (TvClipPlayerView.kt:531)")
            }
            val modifier = Modifier
            ImageContentKt.ImageContent(
                image,
                x_2.i(SizeKt.d(SizeKt.r(modifier, c1.h_2.h(300f)), 0.0f, 1, null), c1.h_2.h(4f)),
                f_2.a(modifier, b0.h_2.c(c1.h_2.h(16f))),
                composer,
                48,
                0
            )
            if (m_2.I()) {
                m_2.T()
            }
        } else {
            composer.N()
        }
    }
}
