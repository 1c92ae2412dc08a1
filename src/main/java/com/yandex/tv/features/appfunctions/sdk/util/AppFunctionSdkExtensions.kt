package com.yandex.tv.features.appfunctions.sdk.util

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.tv.features.appfunctions.sdk.AppFunctionSdk
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "AppFunctions"

/**
 * Экстеншн для включения и выключения функции в зависимости от жизненного цикла [lifecycleOwner]
 * Функция включается каждый раз, когда [lifecycleOwner] переходит в [Lifecycle.State.STARTED], а
 * выключается, когда выходит из этого состояния.
 *
 * @param functionIdentifier Идентификатор функции.
 * @param lifecycleOwner Владелец жизненного цикла для управления включением и выключением функции.
 */
fun AppFunctionSdk.bindFunctionToLifecycle(
    functionIdentifier: String,
    lifecycleOwner: LifecycleOwner
) {
    // Each call launches its own binding, so calling it twice for one identifier enables and
    // disables it twice per cycle.
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            try {
                enableAppFunction(functionIdentifier)
                // Suspends until the lifecycle drops below STARTED; repeatOnLifecycle then cancels
                // this block, which runs the finally, and it enables again on the next STARTED.
                awaitCancellation()
            } finally {
                // The block is cancelled when it runs, so NonCancellable lets the disable call and
                // the log still finish instead of being aborted by the cancellation.
                withContext(NonCancellable) {
                    disableAppFunction(functionIdentifier)
                    Log.d(TAG, "Disabled $functionIdentifier function")
                }
            }
        }
    }
}

/**
 * Экстеншн для включения и выключения всех функций одной категории в зависимости от жизненного
 * цикла [lifecycleOwner]. Функции одной категории включаются каждый раз, когда [lifecycleOwner]
 * переходит в [Lifecycle.State.STARTED], а выключаются, когда выходит из этого состояния.
 *
 * @param schemaCategory Категория включаемых/выключаемых функций
 * @param lifecycleOwner Владелец жизненного цикла для управления включением и выключением функций.
 */
fun AppFunctionSdk.bindFunctionsToLifecycle(
    schemaCategory: String,
    lifecycleOwner: LifecycleOwner
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            try {
                enableAppFunctionsBySchemaCategory(schemaCategory)
                awaitCancellation()
            } finally {
                // Same reason as in bindFunctionToLifecycle: disabling must finish despite the
                // cancellation.
                withContext(NonCancellable) {
                    disableAppFunctionsBySchemaCategory(schemaCategory)
                    Log.d(TAG, "Disabled all functions by $schemaCategory category")
                }
            }
        }
    }
}
