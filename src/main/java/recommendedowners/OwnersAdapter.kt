package recommendedowners

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.video.VideoOwner

/**
 * The rows of the recommended owners: each shows the title of the owner's live; a tap hands the
 * owner to the presenter.
 */
class OwnersAdapter(private val presenter: RecommendedPresenter) : RecyclerView.Adapter<OwnersAdapter.OwnerHolder>() {

    private val items = ArrayList<VideoOwner>()

    fun getItems(): MutableList<VideoOwner> = items

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnerHolder =
        OwnerHolder(TextView(parent.context).apply { isFocusable = true })

    override fun onBindViewHolder(holder: OwnerHolder, position: Int) {
        val owner = items[position]
        holder.title.text = owner.title
        holder.title.setOnClickListener { presenter.onOwnerClick(owner, false) }
    }

    class OwnerHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
