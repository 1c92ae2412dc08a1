package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** What makes the view model: a function giving a new instance. */
typealias InstanceFactory<T> = () -> T

/**
 * Sozdayot ViewModel cherez viewModelProvider, esli zaproshennyy klass sovmestim s modelClass
 */
class ViewModelFactory<T>(
    val modelClass: Class<T>,
    val viewModelProvider: InstanceFactory<out T>
) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(requestedClass: Class<VM>): VM {
        // A request for modelClass or any of its supertypes passes, while an unrelated class
        // throws IllegalArgumentException.
        if (!requestedClass.isAssignableFrom(modelClass)) throw IllegalArgumentException(
            "Unknown ViewModel '${requestedClass.canonicalName}' class"
        )
        // The cast is unchecked and relies only on the check above.
        return viewModelProvider.invoke() as VM
    }
}
