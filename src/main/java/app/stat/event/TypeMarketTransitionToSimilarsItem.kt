/*
 * Gson-mapped record with a single optional Int item index.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToSimilarsItem(@SerializedName("item_idx") val itemIdx: Int? = null)
