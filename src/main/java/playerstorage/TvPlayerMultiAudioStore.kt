/*
 * Implements TvPlayerMultiAudioStorage, declaring no members of its own here.
 */
package playerstorage

import com.vk.tv.domain.storages.TvPlayerMultiAudioStorage

class TvPlayerMultiAudioStore : TvPlayerMultiAudioStorage
