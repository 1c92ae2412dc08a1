/*
 * Stand-in for androidx.appfunctions' internal findImpl (androidx.appfunctions:appfunctions, served by Google's
 * repository only): loads the generated implementation of a class, named prefix + simple name + suffix in the
 * class's package, and makes one with its no-argument constructor.
 */
package androidx.appfunctions.internal

fun <T> findImpl(klass: Class<T>, prefix: String, suffix: String): T {
    val pkg = klass.`package`?.name.orEmpty()
    val name = (if (pkg.isEmpty()) "" else "$pkg.") + prefix + klass.simpleName + suffix
    @Suppress("UNCHECKED_CAST")
    return Class.forName(name, true, klass.classLoader).getDeclaredConstructor().newInstance() as T
}
