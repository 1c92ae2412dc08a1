package com.vk.tv.features.search.main.presentation

/**
 * A snackbar the search showed went away without its action.
 */
internal object SnackbarDismissed : SearchAction
