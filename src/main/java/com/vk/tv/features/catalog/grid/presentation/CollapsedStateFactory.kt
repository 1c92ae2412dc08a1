package com.vk.tv.features.catalog.grid.presentation

import app.contracts.Store
import com.vk.tv.features.catalog.grid.presentation.CatalogGridState.Loading

/**
 * This is a single object with no observable fields, declared as a store of Loading.
 */
internal object CollapsedStateFactory : Store<Loading>
