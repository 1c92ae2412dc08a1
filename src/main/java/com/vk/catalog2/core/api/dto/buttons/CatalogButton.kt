package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

/**
 * A button of a catalog block; each kind stores its own fields through serializeTo.
 */
abstract class CatalogButton : Serializer.StreamParcelableAdapter()
