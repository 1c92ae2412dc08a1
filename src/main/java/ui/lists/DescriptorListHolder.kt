/*
 * Holds a list of DescriptorEntity, exposed as a property with a setter.
 */
package ui.lists

import stickers.entity.DescriptorEntity

interface DescriptorListHolder {
    val descriptors: List<DescriptorEntity>
    fun setDescriptors(value: List<DescriptorEntity>)
}
