package com.vk.core.ui.bottomsheet.internal

/**
 * Settings a sheet builder applies at once; by default the sheet can be cancelled.
 */
class SheetConfig(val cancelable: Boolean = true)
