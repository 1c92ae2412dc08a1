package com.vk.tv.features.catalog.horizontal.presentation

import app.contracts.Store

// Carries no data; stands for the error state as a whole.
object ErrorStateUpdater : Store<CatalogViewState.Error>
