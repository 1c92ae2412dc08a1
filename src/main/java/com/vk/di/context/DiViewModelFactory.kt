/*
 * Returns a new DiViewModel whatever class is requested; the single shared instance is used by the
 * context helpers.
 */
package com.vk.di.context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DiViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DiViewModel() as T

    companion object {
        val instance = DiViewModelFactory()
    }
}
