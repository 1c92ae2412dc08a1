/*
 * Declares the view side of a TV media list: loading, refresh, error and empty states, owner and
 * video display, and selection.
 */
package tvplayer

import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.ui.media.adapter.VideosAdapterItem

/**
 * TV 媒体列表视图接口
 */
interface TvMediaListView {
    fun showRefreshing()

    fun hideLoading()

    fun showError()

    fun showEmpty()

    fun showLoading()

    fun clearItems()

    fun showOwner(owner: OwnerSimpleModel)

    fun showVideo(video: VideosAdapterItem.Video)

    fun showSelectedItems(
        needFocus: Int,
        list: List<Int>
    )
}
