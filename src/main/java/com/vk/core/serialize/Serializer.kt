package com.vk.core.serialize

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.io.DataInput
import java.io.DataOutput
import java.io.Serializable

/**
 * Writes and reads objects field by field, in the order the objects choose, into a [Parcel]
 * or a data stream. Objects that can do so implement [StreamParcelable] and offer a [Creator]
 * in their static CREATOR field.
 */
abstract class Serializer {

    abstract fun writeByte(value: Byte)
    abstract fun readByte(): Byte
    abstract fun writeInt(value: Int)
    abstract fun readInt(): Int
    abstract fun writeLong(value: Long)
    abstract fun readLong(): Long
    abstract fun writeFloat(value: Float)
    abstract fun readFloat(): Float
    abstract fun writeDouble(value: Double)
    abstract fun readDouble(): Double
    abstract fun writeString(value: String?)
    abstract fun readString(): String?
    abstract fun writeParcelable(value: Parcelable?)
    abstract fun <T : Parcelable> readParcelable(classLoader: ClassLoader?): T?
    abstract fun writeBundle(value: Bundle?)
    abstract fun readBundle(classLoader: ClassLoader?): Bundle?

    open fun getClassLoader(): ClassLoader? = Serializer::class.java.classLoader

    fun writeBoolean(value: Boolean) = writeByte(if (value) 1 else 0)
    fun readBoolean(): Boolean = readByte() != 0.toByte()

    fun writeChar(value: Char) = writeInt(value.code)
    fun readChar(): Char = readInt().toChar()

    fun writeNullableInt(value: Int?) {
        writeBoolean(value != null)
        if (value != null) writeInt(value)
    }

    fun readNullableInt(): Int? = if (readBoolean()) readInt() else null
    fun readIntOrNull(): Int? = readNullableInt()

    fun writeNullableLong(value: Long?) {
        writeBoolean(value != null)
        if (value != null) writeLong(value)
    }

    fun readNullableLong(): Long? = if (readBoolean()) readLong() else null

    fun writeNullableBoolean(value: Boolean?) {
        writeBoolean(value != null)
        if (value != null) writeBoolean(value)
    }

    fun readNullableBoolean(): Boolean? = if (readBoolean()) readBoolean() else null

    fun writeNullableString(value: String?) = writeString(value)
    fun readNullableString(): String? = readString()

    fun writeOptionalString(value: String?) = writeString(value)
    fun readOptionalString(): String? = readString()

    fun writeSerializable(value: Serializable?) {
        if (value == null) {
            writeInt(-1)
            return
        }
        val bytes = java.io.ByteArrayOutputStream()
        java.io.ObjectOutputStream(bytes).use { it.writeObject(value) }
        writeByteArray(bytes.toByteArray())
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> readSerializable(): T? {
        val bytes = readByteArray() ?: return null
        return try {
            java.io.ObjectInputStream(java.io.ByteArrayInputStream(bytes)).use { it.readObject() as T }
        } catch (e: Exception) {
            throw DeserializationError(e)
        }
    }

    fun writeByteArray(value: ByteArray?) {
        if (value == null) {
            writeInt(-1)
            return
        }
        writeInt(value.size)
        value.forEach { writeByte(it) }
    }

    fun readByteArray(): ByteArray? {
        val size = readInt()
        if (size < 0) return null
        return ByteArray(size) { readByte() }
    }

    inline fun <reified T : Enum<T>> writeEnum(value: T?) = writeNullableInt(value?.ordinal)

    inline fun <reified T : Enum<T>> readEnum(): T? = readNullableInt()?.let { enumValues<T>().getOrNull(it) }

    fun writeStreamParcelable(value: StreamParcelable?) {
        if (value == null) {
            writeString(null)
            return
        }
        writeString(value.javaClass.name)
        value.serializeTo(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : StreamParcelable> readStreamParcelable(classLoader: ClassLoader?): T? {
        val className = readString() ?: return null
        return creatorOf<T>(className, classLoader).createFromSerializer(this)
    }

    fun writeStringList(value: List<String>?) {
        if (value == null) {
            writeInt(-1)
            return
        }
        writeInt(value.size)
        value.forEach { writeString(it) }
    }

    fun readStringList(): ArrayList<String>? {
        val size = readInt()
        if (size < 0) return null
        val list = ArrayList<String>(size)
        repeat(size) { readString()?.let { list.add(it) } }
        return list
    }

    fun readStrings(): ArrayList<String>? = readStringList()

    fun readNonNullStringList(): ArrayList<String> = readStringList() ?: ArrayList()

    fun writeIntList(value: List<Int>?) {
        if (value == null) {
            writeInt(-1)
            return
        }
        writeInt(value.size)
        value.forEach { writeInt(it) }
    }

    fun readIntList(): ArrayList<Int>? {
        val size = readInt()
        if (size < 0) return null
        val list = ArrayList<Int>(size)
        repeat(size) { list.add(readInt()) }
        return list
    }

    fun writeLongList(value: List<Long>?) {
        if (value == null) {
            writeInt(-1)
            return
        }
        writeInt(value.size)
        value.forEach { writeLong(it) }
    }

    fun readLongList(): ArrayList<Long>? {
        val size = readInt()
        if (size < 0) return null
        val list = ArrayList<Long>(size)
        repeat(size) { list.add(readLong()) }
        return list
    }

    fun writeLongArray(value: LongArray?) = writeLongList(value?.toList())

    fun readLongArray(): LongArray? = readLongList()?.toLongArray()

    /** Writes a list of [StreamParcelable] items, each with its class. */
    fun writeList(value: List<StreamParcelable?>?) {
        if (value == null) {
            writeInt(-1)
            return
        }
        writeInt(value.size)
        value.forEach { writeStreamParcelable(it) }
    }

    fun writeStreamParcelableList(value: List<StreamParcelable?>?) = writeList(value)

    fun writeArrayList(value: List<StreamParcelable?>?) = writeList(value)

    fun writeTypedArrayList(value: List<StreamParcelable?>?) = writeList(value)

    fun <T : StreamParcelable> readArrayList(classLoader: ClassLoader?): ArrayList<T>? {
        val size = readInt()
        if (size < 0) return null
        val list = ArrayList<T>(size)
        repeat(size) { readStreamParcelable<T>(classLoader)?.let { list.add(it) } }
        return list
    }

    fun <T : StreamParcelable> readArrayList(clazz: Class<T>): ArrayList<T>? = readArrayList(clazz.classLoader)

    fun <T : StreamParcelable> readList(classLoader: ClassLoader?): ArrayList<T>? = readArrayList(classLoader)

    fun <T : StreamParcelable> readList(clazz: Class<T>): ArrayList<T>? = readArrayList(clazz.classLoader)

    fun <T : StreamParcelable> readStreamParcelableList(classLoader: ClassLoader?): ArrayList<T>? =
        readArrayList(classLoader)

    fun <T : StreamParcelable> readTypedArrayList(clazz: Class<T>): ArrayList<T>? = readArrayList(clazz.classLoader)

    /** Writes a list whose items are all of one known type, without their classes. */
    fun writeTypedList(value: List<StreamParcelable?>?) {
        if (value == null) {
            writeInt(-1)
            return
        }
        writeInt(value.size)
        value.forEach { item ->
            writeBoolean(item != null)
            item?.serializeTo(this)
        }
    }

    fun <T> readTypedList(creator: Creator<T>): ArrayList<T>? {
        val size = readInt()
        if (size < 0) return null
        val list = ArrayList<T>(size)
        repeat(size) { if (readBoolean()) list.add(creator.createFromSerializer(this)) }
        return list
    }

    fun <T> readTypedArrayList(creator: Creator<T>): ArrayList<T>? = readTypedList(creator)

    fun <T> readList(creator: Creator<T>): ArrayList<T>? = readStreamParcelableList(creator)

    fun <T> readStreamParcelableList(creator: Creator<T>): ArrayList<T>? {
        val size = readInt()
        if (size < 0) return null
        val list = ArrayList<T>(size)
        repeat(size) {
            if (readString() != null) list.add(creator.createFromSerializer(this))
        }
        return list
    }

    fun writeParcelableList(value: List<Parcelable?>?) {
        if (value == null) {
            writeInt(-1)
            return
        }
        writeInt(value.size)
        value.forEach { writeParcelable(it) }
    }

    fun writeNonNullParcelableList(value: List<Parcelable>) = writeParcelableList(value)

    fun <T : Parcelable> readParcelableList(classLoader: ClassLoader?): ArrayList<T>? {
        val size = readInt()
        if (size < 0) return null
        val list = ArrayList<T>(size)
        repeat(size) { readParcelable<T>(classLoader)?.let { list.add(it) } }
        return list
    }

    fun <T : Parcelable> readParcelableList(creator: Parcelable.Creator<T>): ArrayList<T>? =
        readParcelableList(creator.javaClass.classLoader)

    /** A StreamParcelable: writes its fields itself and can travel in a Parcel. */
    interface StreamParcelable : Parcelable {
        fun serializeTo(s: Serializer)

        override fun describeContents(): Int = StreamParcelableHelper.describeContents(this)

        override fun writeToParcel(dest: Parcel, flags: Int) = StreamParcelableHelper.writeToParcel(this, dest, flags)

        object StreamParcelableHelper {
            @JvmStatic
            fun describeContents(value: StreamParcelable): Int = 0

            @JvmStatic
            fun writeToParcel(value: StreamParcelable, dest: Parcel, flags: Int) {
                value.serializeTo(of(dest))
            }
        }
    }

    abstract class StreamParcelableAdapter : StreamParcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            serializeTo(of(dest))
        }
    }

    /** The static CREATOR of a [StreamParcelable]: reads it back from a Serializer or a Parcel. */
    interface Creator<T> : Parcelable.Creator<T> {
        fun createFromSerializer(s: Serializer): T

        override fun createFromParcel(source: Parcel): T = createFromSerializer(of(source))
    }

    class DeserializationError : RuntimeException {
        constructor(cause: Throwable?) : super(cause)
        constructor(message: String?) : super(message)
        constructor(message: String?, cause: Throwable?) : super(message, cause)
    }

    private class ParcelSerializer(private val parcel: Parcel) : Serializer() {
        override fun writeByte(value: Byte) = parcel.writeByte(value)
        override fun readByte(): Byte = parcel.readByte()
        override fun writeInt(value: Int) = parcel.writeInt(value)
        override fun readInt(): Int = parcel.readInt()
        override fun writeLong(value: Long) = parcel.writeLong(value)
        override fun readLong(): Long = parcel.readLong()
        override fun writeFloat(value: Float) = parcel.writeFloat(value)
        override fun readFloat(): Float = parcel.readFloat()
        override fun writeDouble(value: Double) = parcel.writeDouble(value)
        override fun readDouble(): Double = parcel.readDouble()
        override fun writeString(value: String?) = parcel.writeString(value)
        override fun readString(): String? = parcel.readString()
        override fun writeParcelable(value: Parcelable?) = parcel.writeParcelable(value, 0)

        @Suppress("DEPRECATION")
        override fun <T : Parcelable> readParcelable(classLoader: ClassLoader?): T? = parcel.readParcelable(classLoader)

        override fun writeBundle(value: Bundle?) = parcel.writeBundle(value)
        override fun readBundle(classLoader: ClassLoader?): Bundle? = parcel.readBundle(classLoader)
    }

    private class StreamSerializer(private val output: DataOutput?, private val input: DataInput?) : Serializer() {
        private fun out(): DataOutput = output ?: throw IllegalStateException("read-only serializer")
        private fun inp(): DataInput = input ?: throw IllegalStateException("write-only serializer")

        override fun writeByte(value: Byte) = out().writeByte(value.toInt())
        override fun readByte(): Byte = inp().readByte()
        override fun writeInt(value: Int) = out().writeInt(value)
        override fun readInt(): Int = inp().readInt()
        override fun writeLong(value: Long) = out().writeLong(value)
        override fun readLong(): Long = inp().readLong()
        override fun writeFloat(value: Float) = out().writeFloat(value)
        override fun readFloat(): Float = inp().readFloat()
        override fun writeDouble(value: Double) = out().writeDouble(value)
        override fun readDouble(): Double = inp().readDouble()

        override fun writeString(value: String?) {
            writeBoolean(value != null)
            if (value != null) out().writeUTF(value)
        }

        override fun readString(): String? = if (readBoolean()) inp().readUTF() else null

        override fun writeParcelable(value: Parcelable?) {
            if (value == null) {
                writeByteArray(null)
                return
            }
            val parcel = Parcel.obtain()
            try {
                parcel.writeParcelable(value, 0)
                writeByteArray(parcel.marshall())
            } finally {
                parcel.recycle()
            }
        }

        @Suppress("DEPRECATION")
        override fun <T : Parcelable> readParcelable(classLoader: ClassLoader?): T? {
            val bytes = readByteArray() ?: return null
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                return parcel.readParcelable(classLoader)
            } finally {
                parcel.recycle()
            }
        }

        override fun writeBundle(value: Bundle?) = writeParcelable(value)

        override fun readBundle(classLoader: ClassLoader?): Bundle? = readParcelable<Bundle>(classLoader)?.also {
            it.classLoader = classLoader
        }
    }

    companion object {
        @JvmStatic
        fun of(parcel: Parcel): Serializer = ParcelSerializer(parcel)

        @JvmStatic
        fun of(output: DataOutput): Serializer = StreamSerializer(output, null)

        @JvmStatic
        fun of(input: DataInput): Serializer = StreamSerializer(null, input)

        @JvmStatic
        fun serializeToParcel(value: StreamParcelable, dest: Parcel) = value.serializeTo(of(dest))

        @JvmStatic
        fun writeToParcel(value: StreamParcelable, dest: Parcel) = serializeToParcel(value, dest)

        /** A Creator made from a function that reads the object. */
        inline fun <reified T> CREATOR(crossinline read: (Serializer) -> T): Creator<T> = object : Creator<T> {
            override fun createFromSerializer(s: Serializer): T = read(s)

            @Suppress("UNCHECKED_CAST")
            override fun newArray(size: Int): Array<T?> = arrayOfNulls<T>(size) as Array<T?>
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> creatorOf(className: String, classLoader: ClassLoader?): Creator<T> {
            try {
                val clazz = Class.forName(className, true, classLoader ?: Serializer::class.java.classLoader)
                return clazz.getField("CREATOR").get(null) as Creator<T>
            } catch (e: Exception) {
                throw DeserializationError("No CREATOR for $className", e)
            }
        }
    }
}

fun Serializer.readStringList(): ArrayList<String>? = readStringList()

fun Serializer.readStrings(): ArrayList<String>? = readStrings()

fun Serializer.readNonNullStringList(): ArrayList<String> = readNonNullStringList()

/** Returns the value read for a field that must be there, or fails the reading. */
fun <T> requireField(name: String, value: T?): T = value ?: throw Serializer.DeserializationError("Field $name is null")

fun <T> required(name: String, value: T?): T = requireField(name, value)
