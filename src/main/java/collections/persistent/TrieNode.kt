package collections.persistent

/**
 * A node of the hash trie: key/value pairs first, then child nodes, in one flat buffer.
 */
internal class TrieNode<K, V>(val buffer: Array<Any?>) {

    companion object {
        val EMPTY = TrieNode<Nothing, Nothing>(emptyArray())
    }
}
