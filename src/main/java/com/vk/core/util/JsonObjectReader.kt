/*
 * Feeds an org.json JSONObject tree to JsonReader consumers such as Gson type adapters. One stack
 * holds raw values, containers and the iterators that beginObject and beginArray push above their
 * container. peek maps the top item to a token, and for an iterator it checks the slot below to
 * tell an object from an array. pathNames and pathIndices are indexed by stack depth and hold each
 * iterator's current key or index for getPath. The companion object installs a
 * JsonReaderInternalAccess that routes promoteNameToValue to this class.
 */
package com.vk.core.util

import com.google.gson.internal.JsonReaderInternalAccess
import com.google.gson.stream.JsonToken
import org.json.JSONArray
import org.json.JSONObject
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.Reader
import java.util.Arrays

/**
 * Reads an org.json tree through the JsonReader API; every token comes from the object stack, never
 * from the character stream.
 */
class JsonObjectReader(json: JSONObject) :
    JsonReader(EMPTY_READER) {

    companion object {
        /**
         * close leaves this object alone on the stack, so any later peek throws
         * IllegalStateException.
         */
        val CLOSED_SENTINEL = Any()
        /**
         * Given to the base constructor; read and close both throw AssertionError, so any path
         * that reaches the character stream fails at once.
         */
        val EMPTY_READER = object : Reader() {
            @Throws(IOException::class)
            override fun read(cbuffer: CharArray, offc: Int, lenc: Int): Int {
                throw AssertionError()
            }

            @Throws(IOException::class)
            override fun close() = throw AssertionError()
        }

        init {
            // Creating a JsonReader makes sure its class initialization has run before INSTANCE is
            // read below and captured as old.
            JsonReader(EMPTY_READER)

            // Lets a pending name be promoted to a value on this reader as well
            val old = JsonReaderInternalAccess.INSTANCE
            // Replaces the shared accessor for the whole process: instances of this class use
            // their own promoteNameToValue, and every other JsonReader goes to the previous
            // accessor.
            JsonReaderInternalAccess.INSTANCE = object : JsonReaderInternalAccess() {
                override fun promoteNameToValue(typeAdapterRuntimeTypeWrapper: JsonReader) {
                    if (typeAdapterRuntimeTypeWrapper is JsonObjectReader) {
                        typeAdapterRuntimeTypeWrapper.promoteNameToValue()
                    } else {
                        old.promoteNameToValue(typeAdapterRuntimeTypeWrapper)
                    }
                }
            }
        }
    }

    /**
     * stack[d] is the item at depth d; pathNames[d] and pathIndices[d] apply when stack[d] is an
     * iterator. Capacity starts at 32 levels.
     */
    private var stack = arrayOfNulls<Any>(32)
    private var stackSize = 0

    private var pathNames = Array<String?>(32) { null }
    private var pathIndices = IntArray(32)

    init {
        // The root starts as the only item, so the first peek reports BEGIN_OBJECT.
        push(json)
    }

    private fun locationString(): String {
        return " at path ${path}"
    }

    private fun expect(expected: JsonToken) {
        val p = peek()
        if (p !== expected) {
            throw IllegalStateException("Expected $expected but was $p${locationString()}")
        }
    }

    private fun peekStack(): Any? {
        // Requires a non-empty stack; peek returns END_DOCUMENT before reaching here when
        // stackSize is 0.
        return stack[stackSize - 1]
    }

    private fun popStack(): Any? {
        val result = stack[--stackSize]
        // Clears the freed slot so the array no longer references the popped value.
        stack[stackSize] = null
        return result
    }

    private fun push(newTop: Any?) {
        // All three arrays double together and stay the same length, so a depth is valid in each;
        // the 33rd push, for example, grows them from 32 to 64.
        if (stackSize == stack.size) {
            val newLength = stackSize * 2
            stack = Arrays.copyOf(stack, newLength)
            pathIndices = Arrays.copyOf(pathIndices, newLength)
            pathNames = Arrays.copyOf(pathNames, newLength)
        }
        stack[stackSize++] = newTop
    }

    fun entryIterator(json: JSONObject): Iterator<Map.Entry<String, Any?>> {
        val keys: Iterator<* > = json.keys()
        @Suppress("UNCHECKED_CAST")
        return JsonObjectEntryIterator(keys as Iterator<String>, json)
    }



    fun iteratorToken(iterator: Iterator<*>): JsonToken {
        // The item under the iterator is the container it walks. A JSONObject there means entries
        // are reported as names; anything else means array elements.
        val isPendingNameForValue = stack[stackSize - 2] is JSONObject
        return when {
            iterator.hasNext() -> {
                if (isPendingNameForValue) {
                    // The entry is not consumed here; nextName or promoteNameToValue takes it.
                    JsonToken.NAME
                } else {
                    // For arrays the next element is pushed at once and its own token returned, so
                    // peeking advances the iterator. Later peeks see the element on top until a
                    // read or skipValue pops it.
                    push(iterator.next())
                    peek()
                }
            }
            isPendingNameForValue -> {
                JsonToken.END_OBJECT
            }
            else -> {
                JsonToken.END_ARRAY
            }
        }
    }

    override fun nextBoolean(): Boolean {
        expect(JsonToken.BOOLEAN)
        val result = popStack() as Boolean
        advanceIndex()
        return result
    }

    fun advanceIndex() {
        // After a pop the top is the enclosing iterator, whose slot counts the values consumed;
        // reading an array's first element moves its index from 0 to 1.
        if (stackSize > 0) pathIndices[stackSize - 1]++
    }

    @Throws(IOException::class)
    override fun nextDouble(): Double {
        val value = nextNumber().asDouble()
        // A STRING such as "NaN" converts to NaN, so strict readers reject it here just like a
        // stored NaN Double.
        if (!this.isLenient && (value.isNaN() || value.isInfinite())) {
            throw NumberFormatException("JSON forbids NaN and infinities: $value")
        }
        return value
    }

    fun arrayIterator(array: JSONArray): Iterator<Any?> {
        return JsonArrayIterator(array)
    }

    @Throws(IOException::class)
    override fun nextInt(): Int {
        return nextNumber().asInt()
    }

    fun nextNumber(): JsonNumber {
        val p = peek()
        // Strings are accepted and converted later by JsonNumber: "42" gives 42 from nextInt,
        // while "4.2" makes toInt throw NumberFormatException.
        if (p !== JsonToken.NUMBER && p !== JsonToken.STRING) {
            throw IllegalStateException("Expected ${JsonToken.NUMBER} but was $p${locationString()}")
        }
        val result = JsonNumber(p, peekStack()!!)
        // The value is captured before the pop; advanceIndex then counts it against the enclosing
        // iterator.
        popStack()
        advanceIndex()
        return result
    }

    class JsonNumber(val type: JsonToken, val value: Any) {
        fun asDouble(): Double {
            return when (type) {
                JsonToken.NUMBER -> (value as Number).toDouble()
                JsonToken.STRING -> (value as String).toDouble()
                else -> {
                    Double.NaN
                }
            }
        }

        /**
         * Number.toInt truncates toward zero, so a stored 2.9 reads as 2 through nextInt.
         */
        fun asInt(): Int {
            return when (type) {
                JsonToken.NUMBER -> (value as Number).toInt()
                JsonToken.STRING -> (value as String).toInt()
                else -> {
                    0
                }
            }
        }

        fun asLong(): Long {
            return when (type) {
                JsonToken.NUMBER -> (value as Number).toLong()
                JsonToken.STRING -> (value as String).toLong()
                else -> {
                    0L
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun nextLong(): Long {
        return nextNumber().asLong()
    }

    @Throws(IOException::class)
    override fun nextName(): String? {
        expect(JsonToken.NAME)
        @Suppress("UNCHECKED_CAST")
        val i = peekStack() as Iterator<Map.Entry<String, Any>>

        return i.next().let {
            val key = it.key
            // The key goes into the iterator's slot for getPath, and the value is pushed above it
            // so the next peek describes that value.
            pathNames[stackSize - 1] = key
            push(it.value)
            key
        }

    }

    /**
     * Pushes the value and then the key on top of it, so the key is read next as a STRING and the
     * value after it. pathNames is left unchanged.
     */
    fun promoteNameToValue() {
        expect(JsonToken.NAME)
        @Suppress("UNCHECKED_CAST")
        val i = peekStack() as Iterator<Map.Entry<String, Any>>
        with(i.next()) {
            push(value)
            push(key)
        }
    }

    @Throws(IOException::class)
    override fun nextNull() {
        expect(JsonToken.NULL)
        popStack()
        advanceIndex()
    }

    @Throws(IOException::class)
    override fun beginArray() {
        expect(JsonToken.BEGIN_ARRAY)
        push(arrayIterator(this.peekStack() as JSONArray))
        // Resets the index because this depth may still hold a count from an earlier container.
        pathIndices[stackSize - 1] = 0
    }

    @Throws(IOException::class)
    override fun beginObject() {
        expect(JsonToken.BEGIN_OBJECT)
        push(entryIterator(this.peekStack() as JSONObject))
    }

    @Throws(IOException::class)
    override fun nextString(): String? {
        val p = peek()
        if (p !== JsonToken.STRING && p !== JsonToken.NUMBER) {
            throw IllegalStateException("Expected ${JsonToken.STRING} but was $p${locationString()}")
        }
        // A NUMBER is turned into text by toString, so an Integer 5 becomes "5".
        val result = popStack().toString()
        advanceIndex()
        return result
    }

    @Throws(IOException::class)
    override fun close() {
        // Drops every open level at once; no character stream is closed.
        stack = arrayOf<Any?>(CLOSED_SENTINEL)
        stackSize = 1
    }

    @Throws(IOException::class)
    override fun endArray() {
        expect(JsonToken.END_ARRAY)
        // Pops the exhausted iterator and then its container, then counts the finished container
        // as one value of the parent.
        popStack()
        popStack()
        advanceIndex()
    }

    @Throws(IOException::class)
    override fun endObject() {
        expect(JsonToken.END_OBJECT)
        popStack()
        popStack()
        advanceIndex()
    }

    override fun getPath(): String {
        // Pairs each container with the iterator above it. A stack of JSONObject, iterator at key
        // "a", JSONArray, iterator at index 2 and a value yields "$.a[2]".
        val result = StringBuilder().append('$')
        var i = 0
        while (i < stackSize) {
            when (stack[i]) {
                is JSONArray -> {
                    // A container without an iterator above it has not been entered yet and adds
                    // nothing to the path.
                    i++
                    if (stack[i] is Iterator<*>) {
                        result.append('[').append(pathIndices[i]).append(']')
                    }
                }

                is JSONObject -> {
                    i++
                    if (stack[i] is Iterator<*>) {
                        result.append('.')
                        if (pathNames[i] != null) {
                            result.append(pathNames[i])
                        }
                    }
                }

                else -> {
                    // ignore
                }
            }
            i++
        }
        return result.toString()

    }

    @Throws(IOException::class)
    override fun hasNext(): Boolean {
        val p = peek()
        return p !== JsonToken.END_OBJECT && p !== JsonToken.END_ARRAY
    }

    @Throws(IOException::class)
    override fun peek(): JsonToken {
        if (stackSize == 0) return JsonToken.END_DOCUMENT

        val peeked = peekStack()
        // Boolean is tested before Number, and null and JSONObject.NULL both map to NULL.
        return when (peeked) {
            is Iterator<*> -> {
                return iteratorToken(peeked)
            }
            is JSONObject -> JsonToken.BEGIN_OBJECT
            is JSONArray -> JsonToken.BEGIN_ARRAY

            is String -> JsonToken.STRING
            is Boolean -> JsonToken.BOOLEAN
            is Number -> JsonToken.NUMBER
            JSONObject.NULL -> JsonToken.NULL
            null -> JsonToken.NULL
            CLOSED_SENTINEL -> throw IllegalStateException("Reader is closed!!!")
            else -> throw AssertionError("Peeked object is ${peeked.javaClass.name}")
        }
    }


    @Throws(IOException::class)
    override fun skipValue() {

        // Skipping a name takes only the key. nextName pushes the value, which stays to be read,
        // and the iterator's recorded name becomes "null".
        if (peek() == JsonToken.NAME) {
            nextName()
            pathNames[stackSize - 2] = "null"
        } else {
            // Any other top item is popped whole, so an unbegun JSONObject or JSONArray is skipped
            // in one step without iterating it.
            popStack()
            if (stackSize > 0) {
                pathNames[stackSize - 1] = "null"
            }
        }
        advanceIndex()

    }

    override fun toString(): String {
        return javaClass.simpleName + locationString()
    }

    private class JsonArrayIterator(private val array: JSONArray) : MutableIterator<Any?> {

        private var index = 0

        override fun hasNext(): Boolean {
            return index < array.length()
        }

        override fun next(): Any {
            return array[index++]
        }

        override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }


    private class JsonObjectEntryIterator(
        private val keys: Iterator<String>,
        private val json: JSONObject
    ) : MutableIterator<MutableMap.MutableEntry<String, Any?>> {
        override fun hasNext(): Boolean {
            return keys.hasNext()
        }

        override fun next(): MutableMap.MutableEntry<String, Any?> {
            val key = keys.next()
            // Values are fetched one key at a time, in the order JSONObject.keys() yields.
            val obj = json[key]

            return ReadOnlyEntry(key, obj)
        }

        override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }

        private class ReadOnlyEntry(override val key: String, override val value: Any?) :
            MutableMap.MutableEntry<String, Any?> {
            override fun setValue(newValue: Any?): Any? {
                throw UnsupportedOperationException("Operation is not supported for read-only collection")
            }
        }
    }


}
