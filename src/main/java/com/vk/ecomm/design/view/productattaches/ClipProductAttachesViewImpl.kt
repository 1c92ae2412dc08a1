/*
 * Hosts a Compose row of clip attachments inside a classic View. bindAttaches and applyUISettings
 * write into state holders that ThemedContent reads, so the row redraws from whatever was last
 * bound. Click and show events go through wrapper lambdas that look up the stored handler when the
 * event fires, so nothing happens until bindAttaches has run. When composeEnabled is true, the row
 * is wrapped in ClipAttachesContentScaffold.
 */
package com.vk.ecomm.design.view.productattaches

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import collectionutils.toImmutableList
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.ecomm.design.compose.productattaches.clipattach.ClipAttach
import com.vk.ecomm.design.compose.productattaches.clipattach.ClipAttachesRow
import com.vk.ecomm.design.compose.productattaches.clipattach.ClipAttachesUiSettings
import com.vk.ecomm.design.compose.productattaches.clipattach.ClipAttachesUiState
import composeui.ClipAttachesContentScaffold

internal open class ClipProductAttachesViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val composeEnabled: Boolean = false
) : ThemedAbstractComposeView(
    context,
    attrs,
    defStyleAttr,
) {

    private val attaches: MutableState<List<ClipAttach>> = mutableStateOf(emptyList())
    /**
     * Both handlers start as null, and the wrappers in ClipAttachesContent use safe calls, so
     * events that arrive before binding are dropped.
     */
    private val onAttachClickHandler: MutableState<((ClipAttach) -> Unit)?> = mutableStateOf(null)
    private val onAttachShowHandler: MutableState<((Int) -> Unit)?> = mutableStateOf(null)

    private val attachesUiState = mutableStateOf(
        ClipAttachesUiState()
    )

    @Composable
    override fun ThemedContent() {
        if (composeEnabled) {
            ClipAttachesContentScaffold(true) {
                ClipAttachesContent()
            }
        } else {
            ClipAttachesContent()
        }
    }

    @Composable
    fun ClipAttachesContent() {
        // The list is converted with toImmutableList each time this function composes.
        ClipAttachesRow(
            attaches = attaches.value.toImmutableList(),
            onAttachShow = { index ->
                onAttachShowHandler.value?.invoke(index)
            },
            onAttachClick = { clipAttach ->
                onAttachClickHandler.value?.invoke(clipAttach)
            },
            uiState = attachesUiState.value
        )
    }

    open fun bindAttaches(
        items: List<ClipAttach>,
        onAttachClick: (ClipAttach) -> Unit,
        onAttachShow: (Int) -> Unit
    ) {
        attaches.value = items
        onAttachClickHandler.value = onAttachClick
        onAttachShowHandler.value = onAttachShow
    }

    open fun applyUISettings(
        contextMenuEnabled: Boolean,
        showAttachEnabled: Boolean,
        uiSettings: ClipAttachesUiSettings
    ) {
        // The current ClipAttachesUiState is changed in place, and attachesUiState itself is not
        // given a new value, so nothing here marks that holder as changed.
        attachesUiState.value.apply {
            this.contextMenuEnabled = contextMenuEnabled
            this.showAttachEnabled = showAttachEnabled
            this.uiSettings = uiSettings
        }
    }

}
