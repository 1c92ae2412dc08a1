package app.accounts

import android.os.Bundle
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.dto.common.id.UserId

/**
 * Base presenter of the multi-account screens: the ids of the accounts already signed in, and the
 * state saved with the screen.
 */
abstract class BaseMultiAccountViewModel(
    protected val savedState: Bundle?,
    val userIds: List<UserId>
) : BaseAuthPresenter<AuthView>()
