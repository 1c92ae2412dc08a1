package ratio

import com.vk.tv.domain.model.TvRatio

/**
 * The aspect ratio of this width to [height] (width / height); a zero or NaN result throws, as
 * TvRatio.validate does.
 */
fun Float.compareRatio(height: Float): Float = TvRatio.validate(this / height)
