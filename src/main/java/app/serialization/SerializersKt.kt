/*
 * Exposes kotlinx.serialization's built-in serializers from its internal package as public
 * top-level functions and companion extensions. They cover primitives, unsigned numbers, primitive
 * and reference arrays, strings, durations, lists, maps, map entries, pairs, triples, unit and
 * nothing. Most return shared serializer objects, while the collection and tuple builders create a
 * new composite serializer on each call from the element serializers passed in. None of the
 * functions keep state, so they can be called in any order.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanArraySerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.ByteArraySerializer
import kotlinx.serialization.internal.ByteSerializer
import kotlinx.serialization.internal.CharArraySerializer
import kotlinx.serialization.internal.CharSerializer
import kotlinx.serialization.internal.DoubleArraySerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.DurationSerializer
import kotlinx.serialization.internal.FloatArraySerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.IntArraySerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LongArraySerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.NothingSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.ShortArraySerializer
import kotlinx.serialization.internal.ShortSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.internal.UByteArraySerializer
import kotlinx.serialization.internal.UByteSerializer
import kotlinx.serialization.internal.UIntArraySerializer
import kotlinx.serialization.internal.UIntSerializer
import kotlinx.serialization.internal.ULongArraySerializer
import kotlinx.serialization.internal.ULongSerializer
import kotlinx.serialization.internal.UShortArraySerializer
import kotlinx.serialization.internal.UShortSerializer
import kotlinx.serialization.internal.UnitSerializer

import reflect.ClassRef
import time.Duration
import kotlin.UByte
import kotlin.UByteArray
import kotlin.UInt
import kotlin.UIntArray
import kotlin.ULong
import kotlin.ULongArray
import kotlin.UShort
import kotlin.UShortArray
import tuples.UnitValue

/**
 * Returns the shared object itself, so every call yields the same instance.
 */
fun ulongArraySerializer(): KSerializer<ULongArray> =
    ULongArraySerializer

/**
 * Companion extensions like this one are called on the type name, as in Byte.asKSerializer(),
 * because Byte.Companion is reached through it.
 */
fun Byte.Companion.asKSerializer(): KSerializer<Byte> =
    ByteSerializer

fun Char.Companion.asKSerializer(): KSerializer<Char> =
    CharSerializer

fun Double.Companion.asKSerializer(): KSerializer<Double> =
    DoubleSerializer

fun Float.Companion.asKSerializer(): KSerializer<Float> =
    FloatSerializer

// Wraps the serializer unless its descriptor already accepts null
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.getNullable(): KSerializer<T?> =
    if (!descriptor.isNullable) NullableSerializer(this) else this as KSerializer<T?>

/**
 * Primitive array serializers such as this one encode the array as a list-like structure, with
 * each element handled as the matching primitive.
 */
fun booleanArraySerializer(): KSerializer<BooleanArray> =
    BooleanArraySerializer

fun byteArraySerializer(): KSerializer<ByteArray> =
    ByteArraySerializer

fun charArraySerializer(): KSerializer<CharArray> =
    CharArraySerializer

fun doubleArraySerializer(): KSerializer<DoubleArray> =
    DoubleArraySerializer

fun floatArraySerializer(): KSerializer<FloatArray> =
    FloatArraySerializer

fun intArraySerializer(): KSerializer<IntArray> =
    IntArraySerializer

fun longArraySerializer(): KSerializer<LongArray> =
    LongArraySerializer

fun Int.Companion.asKSerializer(): KSerializer<Int> =
    IntSerializer

fun ubyteArraySerializer(): KSerializer<UByteArray> =
    UByteArraySerializer

fun Long.Companion.asKSerializer(): KSerializer<Long> =
    LongSerializer

fun uintArraySerializer(): KSerializer<UIntArray> =
    UIntArraySerializer

fun Short.Companion.asKSerializer(): KSerializer<Short> =
    ShortSerializer

fun ushortArraySerializer(): KSerializer<UShortArray> =
    UShortArraySerializer

fun String.Companion.asKSerializer(): KSerializer<String> =
    StringSerializer

fun Duration.Companion.asKSerializer(): KSerializer<Duration> =
    DurationSerializer

/**
 * Decoding through LinkedHashMapSerializer builds a LinkedHashMap, so the entry order read from
 * the input is kept. Keys and values use the two serializers given.
 */
fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> =
    LinkedHashMapSerializer(keySerializer, valueSerializer)

/**
 * Unlike the companion extensions, this one extends a UnitValue instance, so a value is needed to
 * call it; the receiver itself is not used.
 */
fun UnitValue.asKSerializer(): KSerializer<UnitValue> =
    UnitSerializer

/**
 * Builds a new serializer on each call, which encodes the pair as a structure with first and
 * second fields, each using its own serializer.
 */
fun <A, B> pairSerializer(firstSerializer: KSerializer<A>, secondSerializer: KSerializer<B>): KSerializer<Pair<A, B>> =
    PairSerializer(firstSerializer, secondSerializer)

/**
 * Decodes into an ArrayList, with each element going through serializer.
 */
fun <T> listSerializer(serializer: KSerializer<T>): KSerializer<List<T>> =
    ArrayListSerializer(serializer)

/**
 * Encodes a single entry as a one-pair key-to-value mapping, not as an object with key and value
 * fields.
 */
fun <K, V> mapEntrySerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map.Entry<K, V>> =
    MapEntrySerializer(keySerializer, valueSerializer)

fun <A, B, C> tripleSerializer(
    firstSerializer: KSerializer<A>,
    secondSerializer: KSerializer<B>,
    thirdSerializer: KSerializer<C>
): KSerializer<Triple<A, B, C>> =
    TripleSerializer(firstSerializer, secondSerializer, thirdSerializer)

/**
 * The receiver is handed to ReferenceArraySerializer as the element class, which it uses to create
 * the decoded array. Each element goes through serializer.
 */
fun <T : Any, E : T?> ClassRef<T>.asKSerializer(serializer: KSerializer<E>): KSerializer<Array<E>> =
    ReferenceArraySerializer(this, serializer)

fun shortArraySerializer(): KSerializer<ShortArray> =
    ShortArraySerializer

fun Boolean.Companion.asKSerializer(): KSerializer<Boolean> =
    BooleanSerializer

/**
 * NothingSerializer throws if asked to encode or decode, so it fits only positions typed as
 * Nothing, such as the elements of an always-empty list.
 */
fun nothingSerializer(): KSerializer<Nothing> =
    NothingSerializer

fun UByte.Companion.asKSerializer(): KSerializer<UByte> =
    UByteSerializer

fun UInt.Companion.asKSerializer(): KSerializer<UInt> =
    UIntSerializer

fun ULong.Companion.asKSerializer(): KSerializer<ULong> =
    ULongSerializer

fun UShort.Companion.asKSerializer(): KSerializer<UShort> =
    UShortSerializer
