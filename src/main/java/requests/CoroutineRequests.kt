package requests

import com.vk.api.base.toApiRequest
import com.vk.api.request.coroutine.CoroutineApiRequest
import com.vk.common.api.generated.ApiCall
import com.vk.api.request.coroutine.toCoroutineRequest as toCoroutineApiRequest

/**
 * The generated call as a suspending request (run it with execute()).
 */
fun <T : Any> ApiCall<T>.toCoroutineRequest(): CoroutineApiRequest<T> = toApiRequest().toCoroutineApiRequest()
