package size

import com.vk.tv.domain.model.TvSize

/**
 * A size with a zero or negative side is empty, as [TvSize.empty] is.
 */
fun TvSize.isEmptySize(): Boolean = width <= 0 || height <= 0
