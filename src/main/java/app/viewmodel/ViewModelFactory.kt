/*
 * Creates a view model by running the lambda registered for the requested class with the given
 * extras. It throws IllegalArgumentException naming the class when no entry matches.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

/**
 * A class that helps to create the [ViewModel] using a list of [initializers]
 */
public class ViewModelFactory internal constructor(
    private vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // The loop does not stop at a match. Every matching entry runs its lambda, and the last
        // result is the one returned.
        initializers.forEach { initializer ->
            if (initializer.getClazz() == modelClass) {
                val initializedViewModel = initializer.getInitializer()(extras) as T
                viewModel = initializedViewModel as? T
            }
        }
        return viewModel
            ?: throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
    }
}
