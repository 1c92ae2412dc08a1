package ui.release

import com.vk.tv.R

/**
 * View tag keys of the release helpers, each the R id of the same name.
 */
internal object TagIds {
    val RELEASE_REGISTRY = R.id.release_registry
    val FLAG = R.id.release_flag
}
