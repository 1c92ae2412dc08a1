package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A simple, single class that uses to connect the [CreationExtras] and
 * a block that can create an initialized instance of the given [Class].
 *
 * @param clazz the class of the [ViewModel]
 * @param initializer the lambda that takes [CreationExtras]. It allows easily retrieve any extras
 * object that you may need to create your [ViewModel]
 */
public class Initializer<T : ViewModel>(
    private val clazz: Class<T>,
    private val initializer: (extras: CreationExtras) -> T
) {
    /**
     * ViewModelFactory compares this for exact equality, so a requested subclass or superclass
     * does not match.
     */
    internal fun getClazz(): Class<T> = clazz

    internal fun getInitializer(): (CreationExtras) -> T = initializer
}
