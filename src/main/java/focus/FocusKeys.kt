package focus

import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.focus.rootFocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey

/**
 * The focus map's key functions under the names that grid and list code call them by: keys of
 * items by index, merged with the key of the block that holds them.
 */
object FocusKeys {

    /** The key of the view shown when a list is empty. */
    val EmptyView: FocusBlockKey = stringFocusKey("EmptyView")

    /** The key of the view shown when loading failed. */
    val ErrorView: FocusBlockKey = stringFocusKey("ErrorView")

    /** The key of the first placeholder of a loading grid. */
    val LoadingView: FocusBlockKey = stringFocusKey("LoadingView")

    /** Keys of the grid catalog header's avatar, search, subscribe and go-to buttons. */
    val catalogGridAvatarButton: FocusBlockKey = stringFocusKey("catalogGridAvatarButton")
    val catalogGridSearchButton: FocusBlockKey = stringFocusKey("catalogGridSearchButton")
    val catalogGridSubscribeButton: FocusBlockKey = stringFocusKey("catalogGridSubscribeButton")
    val catalogGridGoToButton: FocusBlockKey = stringFocusKey("catalogGridGoToButton")

    fun of(index: Int): FocusBlockKey = hashFocusKey(index)

    fun ofIndex(index: Int): FocusBlockKey = hashFocusKey(index)

    fun fromIndex(index: Int): FocusBlockKey = hashFocusKey(index)

    fun create(index: Int): FocusBlockKey = hashFocusKey(index)

    fun blockKey(index: Int): FocusBlockKey = hashFocusKey(index)

    /** A new key, equal only to itself. */
    fun createKey(): FocusBlockKey = rootFocusKey()

    fun withParent(key: FocusBlockKey, parent: FocusBlockKey): FocusBlockKey = combinedFocusKey(key, parent)

    fun merge(key1: FocusBlockKey, key2: FocusBlockKey): FocusBlockKey = combinedFocusKey(key1, key2)

    fun combine(key1: FocusBlockKey, key2: FocusBlockKey): FocusBlockKey = combinedFocusKey(key1, key2)
}
