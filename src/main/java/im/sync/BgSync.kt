package im.sync

/**
 * Where the sync service finds the messenger engine; null until the app registers one.
 */
object BgSync {
    val instance: BgSync get() = this

    var imEngine: BgSyncEngine? = null
}
