package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so AdCampaign() is valid and named arguments may set any subset.
 */
data class AdCampaign(
    @c_2("id")
    private val id: Int? = null,
    @c_2("name")
    private val name: String? = null,
    @c_2("source")
    private val source: String? = null,
    @c_2("medium")
    private val medium: String? = null,
    @c_2("term")
    private val term: String? = null,
    @c_2("content")
    private val content: String? = null
) {
    override fun toString(): String {
        return "TypeAdCampaign(id=$id, name=$name, source=$source, medium=$medium, term=$term, content=$content)"
    }
}
