package app.tracking2

/**
 * Keeps added ids and returns them in insertion order (like LinkedHashSet).
 */
internal class InsertionOrderSet {

    /**
     * mutableMapOf keeps keys in insertion order; the stored 1 is never read.
     */
    private val items = mutableMapOf<String, Int>()

    fun add(id: String) {
        // Re-adding an existing id keeps its first position.
        items.put(id, 1)
    }

    fun toList(): List<String> {
        return items.keys.toList()
    }
}
