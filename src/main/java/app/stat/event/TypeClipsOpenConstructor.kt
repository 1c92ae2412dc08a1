/*
 * Gson-mapped record with one optional Int position, null when not given.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClipsOpenConstructor(@SerializedName("position") val position: Int? = null)
