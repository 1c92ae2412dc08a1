/*
 * Gives a MaterialProgressBar an indeterminate horizontal drawable tinted with the theme's
 * progress color, with no intrinsic padding or background, and exposes the bar as progressView.
 */
package app.progress

import androidx.annotation.ColorInt
import com.vk.core.extensions.resolveColor
import me.zhanghai.android.materialprogressbar.IndeterminateHorizontalProgressDrawable
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import theme.ThemeAttrs

class IndeterminateProgress(private val progressBar: MaterialProgressBar) {

    private val drawable: IndeterminateHorizontalProgressDrawable
    val progressView: MaterialProgressBar

    init {
        progressView = progressBar
        drawable = IndeterminateHorizontalProgressDrawable(progressBar.context).apply {
            // The tint is resolved once at construction, so a later theme change won't recolor the
            // drawable.
            setTint(getThemeColor())
            setUseIntrinsicPadding(false)
            setShowBackground(false)
        }
        progressBar.indeterminateDrawable = drawable
    }

    @ColorInt
    private fun getThemeColor(): Int =
        progressBar.context.resolveColor(ThemeAttrs.progressColor)

    companion object {
    }
}
