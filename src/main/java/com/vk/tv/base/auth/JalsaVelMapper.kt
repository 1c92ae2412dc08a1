/*
 * Builds a JalsaVelRequest from two values of a JalsaVelInfo, runs it on the IO executor and
 * blocks until it finishes. The response's access token and user id become Success, and any thrown
 * exception becomes Error.
 */
package com.vk.tv.base.auth

import app.di.JalsaVelResult
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.core.concurrent.VkExecutors
import com.vk.jalsavel.JalsaVelInfo
import jalsavel.JalsaVelRequest
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

class JalsaVelMapper {
    fun resolveJalsaVel(
        info: JalsaVelInfo,
        user: VkFastLoginModifiedUser,
        authSource: JalsaVelSource,
    ): JalsaVelResult {
        val request = JalsaVelRequest(info.e(), info.f())
        return try {
            // submit().get() blocks the calling thread until the request completes.
            VkExecutors.ioExecutor()
                .submit(Callable { toJalsaVelResult(request) })
                .get()
        } catch (thrown: Exception) {
            // Failures inside the Callable arrive wrapped in ExecutionException, so its cause is
            // unwrapped when it is an Exception. Anything else, such as an InterruptedException
            // from get or a cause that is an Error, is kept as thrown.
            val error = (thrown as? ExecutionException)?.cause as? Exception ?: thrown
            val apiErrorMessage =
                if (error is VKApiExecutionException && error.s()) {
                    error.o()
                } else {
                    null
                }
            // The third argument is false only for IOException and true for every other error.
            JalsaVelResult.Error(
                error,
                apiErrorMessage,
                error !is IOException,
            )
        }
    }

    companion object {
        private fun toJalsaVelResult(
            request: JalsaVelRequest,
        ): JalsaVelResult.Success {
            val response = request.execute()
            return JalsaVelResult.Success(
                response.accessToken,
                response.userId,
            )
        }
    }
}
