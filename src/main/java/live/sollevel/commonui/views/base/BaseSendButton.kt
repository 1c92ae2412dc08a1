/*
 * Abstract image view contract for a send button: subclasses implement an enabled flag and a
 * SendButtonState property.
 */
package live.sollevel.commonui.views.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView


abstract class BaseSendButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    abstract var isSendButtonEnabled: Boolean
    abstract var state: SendButtonState
}
