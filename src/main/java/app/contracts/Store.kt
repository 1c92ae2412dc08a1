/*
 * Store contract whose state type must implement State and which extends holder.Holder over that
 * type.
 */
package app.contracts

interface Store<S: State> : holder.Holder<S>
