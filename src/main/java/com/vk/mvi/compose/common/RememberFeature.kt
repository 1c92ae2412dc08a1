package com.vk.mvi.compose.common

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.contracts.State
import com.vk.mvi.core.base.BaseViewModel

/**
 * Creates the feature once per entry of the calling composable, from the factory and the state
 * saved for this place (null the first time). Only a feature created without a saved state is
 * initialized, so a restored screen does not repeat its initial action. On leaving, the feature's
 * last state is saved when [saveOnDispose] is set, and the feature is destroyed.
 */
@Composable
fun <F : BaseViewModel<*, *, *, *>> rememberFeature(
    factory: FeatureFactory<F, *>,
    saveOnDispose: Boolean = true,
): F {
    val savedState = rememberSaveable { mutableStateOf<Parcelable?>(null) }
    // The factory is usually built anew at each recomposition, so it is not a key here.
    val feature = remember {
        @Suppress("UNCHECKED_CAST")
        (factory as FeatureFactory<F, State>).createFeature(savedState.value as? State)
    }
    LaunchedEffect(feature) {
        if (savedState.value == null) {
            feature.initialize()
        }
    }
    DisposableEffect(feature) {
        onDispose {
            if (saveOnDispose) {
                savedState.value = feature.state.value as? Parcelable
            }
            feature.onDestroy()
        }
    }
    return feature
}
