/*
 * Reads the layout keys from storage once and keeps them as a set.
 */
package app.renvovo

import com.vk.core.ui.renvovo.data.storage.RenvoVoStorage

class RenvoVoLayouts(private val storage: RenvoVoStorage) {

    private val allowedKeys = storage.getLayoutKeys().toSet()

    companion object
}
