/*
 * Item whose suggests list must always be passed, while action_index defaults to null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeSuggestsItem(
    @SerializedName("suggests")
    private var suggests: List<Any>,
    @SerializedName("action_index")
    private var actionIndex: Int? = null
)
