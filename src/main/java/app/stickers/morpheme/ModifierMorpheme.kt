/*
 * Morpheme variant that carries one ModifierType value.
 */
package app.stickers.morpheme

import com.vk.dto.stickers.images.ModifierType

data class ModifierMorpheme(val type: ModifierType) : Morpheme()
