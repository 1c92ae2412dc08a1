/*
 * Ties RxJava subscriptions to the fragment lifecycle through three disposable sets, one per span:
 * create to destroy, view creation to view destruction, and resume to pause. Each set is cleared
 * when its span ends, and the create and resume sets are replaced with new ones when their spans
 * begin.
 */
package com.vk.core.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseFragment : FragmentImpl() {
    val mainHandler = Handler(Looper.getMainLooper())

    var viewDisposables: CompositeDisposable = CompositeDisposable()
    var createDisposables: CompositeDisposable = CompositeDisposable()
    var resumeDisposables: CompositeDisposable = CompositeDisposable()

    override fun shouldCloseOnBack(): Boolean = false

    /**
     * Adds to the given fragment's create set, not this one's, so the disposable is released when
     * that fragment is destroyed.
     */
    fun addDisposableOnCreate(cancelable: Disposable, fragment: BaseFragment) {
        fragment.createDisposables.add(cancelable)
    }

    fun runOnMainThread(action: () -> Unit) {
        // Always posts to the main looper, so the action runs later even when called from the main
        // thread.
        mainHandler.post { action() }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        createDisposables = CompositeDisposable()
        super.onCreate(savedInstanceState)
    }

    @CallSuper
    override fun onDestroy() {
        createDisposables.clear()
        super.onDestroy()
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // The view set is only cleared, never replaced, and stays usable for the next view.
        viewDisposables.clear()
    }

    @CallSuper
    override fun onPause() {
        resumeDisposables.clear()
        super.onPause()
    }

    @CallSuper
    override fun onResume() {
        resumeDisposables = CompositeDisposable()
        super.onResume()
    }
}
