package app.keystore

import app.params.ParamsListener

/**
 * The encrypted aliases, kept in the encrypted_aliases table of [helper]; failures are reported
 * to [analytics].
 */
class AliasStore(
    val helper: KeyStorageHelper,
    val analytics: ParamsListener,
)
