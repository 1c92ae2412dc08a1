/*
 * Loads a manifest from manifestUrl and hands the parsed result to onResult or a failure to
 * onError. fetchManifest makes a blocking request and pushes either the body string or an
 * exception into a SingleEmitter. ManifestParser converts that string with
 * StringManifestDtoConverter, then DefaultDtoManifestConverter, and wraps the output in e_2.
 * loadManifest builds the chain with the IO and main schedulers and adds the returned disposable
 * to the shared CompositeDisposable.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.DisposableExtensions
import com.vk.core.network.NetworkManager
import com.vk.core.util.LazyUtils
import com.vk.httpexecutor.api.NetworkClient
import com.vk.movika.sdk.base.data.converter.DefaultDtoManifestConverter
import com.vk.movika.sdk.base.data.converter.StringManifestDtoConverter
import java.io.IOException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import okhttp3.z_2
import app.tv.timeline.e_2

internal class ManifestLoader(
    private val disposables: CompositeDisposable,
    private val manifestUrl: String,
    private val onResult: (e_2?) -> Unit,
    private val onError: (Throwable) -> Unit
) {

    /**
     * Each ManifestLoader instance keeps one pair of converters, and every parse reuses them.
     */
    private val stringConverter by LazyUtils.lazyNone { StringManifestDtoConverter() }
    private val defaultConverter by LazyUtils.lazyNone { DefaultDtoManifestConverter() }

    private inner class ManifestParser : (String) -> e_2? {
        private fun parse(content: String): e_2? {
            val stringNode = stringConverter.convertToDto(content)
            // A DTO without media throws NoSuchElementException instead of returning a result.
            val media = stringNode.media ?: throw NoSuchElementException()
            // The final conversion needs both the whole DTO and its media node.
            return e_2(defaultConverter.convert(stringNode, media))
        }

        override fun invoke(p1: String): e_2? {
            return parse(p1)
        }
    }

    @Suppress("ConvertLambdaToReference")
    fun loadManifest() {
        val schedulers = VkExecutors.INSTANCE
        DisposableExtensions.addTo(
            Single.f<String> {
                fetchManifest(it)
            }.y(ManifestParser())
                .z(schedulers.ioScheduler())
                .J(schedulers.mainScheduler())
                .H({ onResult(it) }, { onError(it) }),
            disposables
        )
    }

    // Downloads the manifest synchronously and hands its body to the emitter.
    @Throws(IOException::class)
    private fun fetchManifest(emitter: SingleEmitter<String>) {
        // The request uses the default network client, and an IOException is declared rather than
        // passed to the emitter.
        val response = NetworkManager.get().client(NetworkClient.ClientType.CLIENT_DEFAULT).okHttpClient().a(
            z_2.a_2().k(manifestUrl).b()
        ).o()
        // This branch has two error paths: a missing body gives NoSuchElementException, and the
        // other case gives IllegalStateException.
        if (response.Z()) {
            val content = response.m()?.I()
            if (content != null) {
                emitter.onSuccess(content)
            } else {
                emitter.onError(NoSuchElementException())
            }
        } else {
            // The response is closed explicitly only on this branch, before the error is
            // signalled.
            response.close()
            emitter.onError(IllegalStateException())
        }
    }
}
