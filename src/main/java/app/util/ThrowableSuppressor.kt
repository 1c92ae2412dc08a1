/*
 * Attaches suppressed exceptions through Throwable's addSuppressed, looked up once by reflection,
 * and creates Random instances backed by SecureRandomImpl.
 */
package app.util

import java.lang.reflect.Method
import kotlin.random.Random
import util.random.SecureRandomImpl

open class ThrowableSuppressor() {

    open fun addSuppressed(throwable: Throwable, throwable2: Throwable) {
        // When the method was not found, the safe call does nothing. Otherwise throwable2 is added
        // to throwable.
        SuppressionMethods.addSuppressedMethod?.invoke(throwable, throwable2)
    }

    // Throwable's suppression methods, resolved once by reflection.
    object SuppressionMethods {
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.find { method: Method ->
                method.name == "addSuppressed" && Throwable::class.java == method.parameterTypes.singleOrNull()
            }

        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.find { method: Method ->
                method.name == "getSuppressed"
            }
    }

    open fun createRandom(): Random {
        return SecureRandomImpl()
    }

}
