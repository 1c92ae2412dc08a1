/*
 * Converts between Kotlin KClass and Java Class by casting to the runtime's class container and
 * reading its jClass. One variant also swaps primitive types for their wrapper classes.
 */
package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

fun <T : Any> KClass<T>.getJavaClass(): Class<T> = (this as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Example: Int::class has jClass int, which maps to java.lang.Integer, while a non-primitive class
 * such as String passes through unchanged.
 */
fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> = (this as ClassBasedDeclarationContainer).jClass.let { jClass ->
    when {
        !jClass.isPrimitive -> jClass as Class<T>
        jClass.name == "boolean" -> Boolean::class.javaObjectType as Class<T>
        jClass.name == "byte" -> Byte::class.javaObjectType as Class<T>
        jClass.name == "char" -> Char::class.javaObjectType as Class<T>
        jClass.name == "short" -> Short::class.javaObjectType as Class<T>
        jClass.name == "int" -> Int::class.javaObjectType as Class<T>
        jClass.name == "long" -> Long::class.javaObjectType as Class<T>
        jClass.name == "float" -> Float::class.javaObjectType as Class<T>
        jClass.name == "double" -> Double::class.javaObjectType as Class<T>
        jClass.name == "void" -> Void::class.javaObjectType as Class<T>
        else -> jClass as Class<T>
    }
}

fun <T : Any> Class<T>.toKClass(): KClass<T> = Reflection.getOrCreateKotlinClass(this) as KClass<T>
