package app.list

/** A row of a list adapter; rows of one class with the same [itemId] are the same row. */
interface Item {
    val itemId: Number
}
