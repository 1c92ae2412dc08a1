/*
 * Empty holder class with the static-field-leak lint warning suppressed.
 */
package app.holder2

import android.annotation.SuppressLint

@SuppressLint("StaticFieldLeak")
class SharedHolder
