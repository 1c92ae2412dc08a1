/*
 * Holds ad campaign attributes as nullable fields that Gson maps to the keys id, name, source,
 * medium, term and content. Every field defaults to null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class AdCampaign(
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("source")
    private val source: String? = null,
    @SerializedName("medium")
    private val medium: String? = null,
    @SerializedName("term")
    private val term: String? = null,
    @SerializedName("content")
    private val content: String? = null
) {
    /**
     * Replaces the generated toString and prints null for any unset field.
     */
    override fun toString(): String {
        return "TypeAdCampaign(id=$id, name=$name, source=$source, medium=$medium, term=$term, content=$content)"
    }
}
