/*
 * Error panel with a message and a retry button, inflated from ErrorViewBinding into this layout.
 * bind passes the state to a StateHolder whose callback is applyState. Clicking retry runs
 * whatever retryRunnable holds at click time.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.ErrorViewBinding
import holder.StateHolder
import viewstate.ErrorViewState

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = ErrorViewBinding.inflate(LayoutInflater.from(context), this).also {
        // The lambda reads retryRunnable only when clicked, after construction. So it works even
        // though the field is declared below binding, and replacing the field later takes effect.
        it.retryButton.setOnClickListener { retryRunnable.run() }
    }

    private val stateHolder = StateHolder(::applyState)
    var retryRunnable: Runnable = Runnable { }

    fun bind(state: ErrorViewState) = stateHolder.update(state)

    private fun applyState(state: ErrorViewState) {
        isVisible = state.isVisible
        // When the state is hidden, the children keep their last text and visibility. A null or
        // blank message or button text hides that child; for example, "  " hides it.
        if (state.isVisible) {
            binding.errorText.isVisible = !state.message.isNullOrBlank()
            binding.retryButton.isVisible = !state.buttonText.isNullOrBlank()
            binding.errorText.text = state.message
            binding.retryButton.text = state.buttonText
        }
    }
}
