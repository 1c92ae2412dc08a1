/*
 * Collects class-to-lambda pairs and turns them into a ViewModelFactory, which later picks the
 * lambda by the requested class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * A builder class that makes instantiating a [ViewModelFactory] easier
 */
public class FactoryBuilder {

    private val initializers = arrayListOf<Initializer<*>>()

    public fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (extras: CreationExtras) -> T
    ) {
        // Entries are only appended, so adding the same class twice keeps both.
        initializers.add(Initializer(clazz.java, initializer))
    }

    public fun build(): ViewModelProvider.Factory {
        // The list is copied into a new array, so entries added after build do not reach a factory
        // already built.
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
