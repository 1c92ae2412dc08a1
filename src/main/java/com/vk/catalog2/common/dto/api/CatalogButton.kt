package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

/**
 * A button of a catalog block: its kind (type) and the id of the hint shown on it; each kind
 * writes its own fields through serializeTo.
 */
abstract class CatalogButton(open val hintId: String? = null) : Serializer.StreamParcelableAdapter() {
    abstract val type: String
}
