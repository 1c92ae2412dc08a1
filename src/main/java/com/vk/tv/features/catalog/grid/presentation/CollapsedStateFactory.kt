package com.vk.tv.features.catalog.grid.presentation

import app.contracts.Store
import com.vk.tv.features.catalog.grid.presentation.CatalogGridState.CollapsedState

/**
 * This is a single object with no observable fields, declared as a store of CollapsedState.
 */
internal object CollapsedStateFactory : Store<CollapsedState>
