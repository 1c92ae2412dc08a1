/*
 * Implements TvPlayerPlaybackStorage, declaring no members of its own here.
 */
package playerstorage

import com.vk.tv.domain.storages.TvPlayerPlaybackStorage

class TvPlayerPlaybackStore : TvPlayerPlaybackStorage
