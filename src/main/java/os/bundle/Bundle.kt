/*
 * Builds an Android Bundle from key–value pairs, choosing the typed put call from each value's
 * runtime class; binder and size values go through small writer objects. emptyBundle gives a
 * Bundle with zero initial capacity.
 */
package os.bundle

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

fun emptyBundle(): Bundle = Bundle(0)

@Suppress("UNCHECKED_CAST")
fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        // Branches are tried in order and the first match wins, so the order matters: Bundle must
        // come before Parcelable, and primitive arrays and Array must come before Serializable. A
        // String lands in putCharSequence.
        when (value) {
            // A null value still stores the key, with a null entry.
            null -> putString(key, null)
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            is Array<*> -> {
                // The choice rests on the array's declared element class, not its contents.
                // arrayOf("a") has String and goes to putStringArray, while arrayOf<Any>("a") has
                // Object, matches no branch and throws.
                val type = value::class.java.componentType
                when {
                    Parcelable::class.java.isAssignableFrom(type) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    String::class.java.isAssignableFrom(type) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(type) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    Serializable::class.java.isAssignableFrom(type) -> {
                        putSerializable(key, value)
                    }
                    else -> {
                        val valueType = type.canonicalName
                        throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }

            is Serializable -> putSerializable(key, value)
            is IBinder -> {
                BundleBinderWriter.putBinder(this, key, value)
            }
            is Size -> {
                BundleSizeWriter.putSize(this, key, value)
            }
            is SizeF -> {
                BundleSizeWriter.putSizeF(this, key, value)
            }

            else -> {
                // Any other type fails here instead of being silently dropped.
                val valueType = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
        }
    }
}
