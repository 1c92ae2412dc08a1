package app.renvovo

import renvovo.RenvoVoStorage

/**
 * Shares the storage that RenvoVoManager passes to its registries.
 */
internal class Blacklist(
  private val storage: RenvoVoStorage
) {
  init {
    storage.blacklistedLayouts.toIntArray()
  }

  companion object
}
