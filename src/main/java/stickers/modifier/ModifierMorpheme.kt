/*
 * Wraps a ModifierType as a Morpheme, giving it data-class value equality.
 */
package stickers.modifier

import com.vk.dto.stickers.images.ModifierType

data class ModifierMorpheme(val type: ModifierType) : Morpheme
