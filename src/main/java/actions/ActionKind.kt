package actions

/**
 * The dialog actions that the ActionConfig* setups register (the names are the ones those setups
 * use).
 */
enum class ActionKind {
    I,
    J,
    K,
    L,
    M,
    N,
    O,
    P,
    DA,
    DB,
}
