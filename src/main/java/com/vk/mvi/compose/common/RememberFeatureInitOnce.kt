/*
 * Initializes a feature once per featureWrap instance and stores its initial state in savedState;
 * alwaysSendInitialAction forces initialization even when a saved state exists.
 */
package com.vk.mvi.compose.common

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.contracts.Action2
import app.contracts.State
import com.vk.mvi.core.base.BaseViewModel

@Composable
fun <VS : Action2, S> rememberFeatureInitOnce(
    featureWrap: BaseViewModel<VS, S, *, *>,
    alwaysSendInitialAction: Boolean,
    savedState: MutableState<S?>
) where S : State, S : Parcelable {
    LaunchedEffect(featureWrap) {
        if (savedState.getSavedState() == null || alwaysSendInitialAction) {
            featureWrap.initialize()
            // Saving here makes a relaunched effect that finds this state skip initialize.
            savedState.setSavedState(featureWrap.createInitialState())
        }
    }
}
