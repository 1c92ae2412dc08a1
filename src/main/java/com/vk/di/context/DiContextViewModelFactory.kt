/*
 * A single shared, stateless factory that returns a new DiContextViewModel for any requested
 * class; the callers in this package always request DiContextViewModel, so the cast holds.
 */
package com.vk.di.context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DiContextViewModelFactory : ViewModelProvider.Factory {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DiContextViewModel() as T
    }

    companion object {
        private val instance = DiContextViewModelFactory()

        fun getInstance(): DiContextViewModelFactory {
            return instance
        }
    }
}
