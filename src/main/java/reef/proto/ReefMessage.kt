package reef.proto

import com.google.protobuf.CodedOutputStream
import com.google.protobuf.MessageLite
import java.io.ByteArrayOutputStream

/**
 * Base of the reef messages: the fields set on a builder, by field number, written in the
 * protobuf binary form. Unset fields are left out; repeated fields are written once per element.
 */
abstract class ReefMessage protected constructor(private val fields: Map<Int, Any>) {

    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        for ((number, value) in fields) {
            write(out, number, value)
        }
        out.flush()
        return bytes.toByteArray()
    }

    private fun write(out: CodedOutputStream, number: Int, value: Any) {
        when (value) {
            is List<*> -> value.forEach { if (it != null) write(out, number, it) }
            is Int -> out.writeInt32(number, value)
            is Long -> out.writeInt64(number, value)
            is Float -> out.writeFloat(number, value)
            is Double -> out.writeDouble(number, value)
            is Boolean -> out.writeBool(number, value)
            is String -> out.writeString(number, value)
            is ReefEnum -> out.writeEnum(number, value.number)
            is ReefMessage -> out.writeByteArray(number, value.toByteArray())
            is Builder<*, *> -> write(out, number, value.build())
            is MessageLite -> out.writeMessage(number, value)
            is MessageLite.Builder -> out.writeMessage(number, value.build())
            else -> throw IllegalArgumentException("Unsupported field value: ${value.javaClass}")
        }
    }

    /**
     * Setters return the builder itself; a null value leaves the field unset.
     */
    abstract class Builder<B : Builder<B, M>, M : ReefMessage> {
        protected val fields = LinkedHashMap<Int, Any>()

        @Suppress("UNCHECKED_CAST")
        protected fun put(number: Int, value: Any?): B {
            if (value != null) {
                fields[number] = value
            }
            return this as B
        }

        @Suppress("UNCHECKED_CAST")
        protected fun addAll(number: Int, values: Iterable<Any>): B {
            val list = fields.getOrPut(number) { ArrayList<Any>() } as MutableList<Any>
            list.addAll(values)
            return this as B
        }

        abstract fun build(): M
    }
}

/**
 * An enum written by its number, which is its declaration index.
 */
interface ReefEnum {
    val number: Int
}
