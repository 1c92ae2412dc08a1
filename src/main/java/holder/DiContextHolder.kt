package holder

import com.vk.di.context.DiContext
import scope.ContextComponent

/**
 * The context component of one DiContext: holds the context it was made for.
 */
class DiContextHolder(val context: DiContext) : ContextComponent
