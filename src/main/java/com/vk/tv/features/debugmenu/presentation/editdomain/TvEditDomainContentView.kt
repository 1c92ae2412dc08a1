/*
 * Shows a debug dialog where a domain fragment is typed in, displayed wrapped in a fixed test-host
 * template, and submitted in that wrapped form when the keyboard's Done action fires.
 * ThemedContent reads the view state's domain binding through renderWith and renders nothing until
 * it holds a DomainBinding. ContentView then lays out a centered modal column, and ContentDialog
 * keeps the editable text, seeded from the observed domain. DomainVisualTransformation builds both
 * the displayed string and the submitted one, so the two always match.
 */
package com.vk.tv.features.debugmenu.presentation.editdomain

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.vk.core.compose.component.VkInputForm
import com.vk.core.compose.component.VkText
import com.vk.mvi.compose.observeAsState
import com.vk.tv.R
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import kotlinx.coroutines.delay

@Suppress("FunctionNaming")
internal class TvEditDomainContentView(
    context: Context,
    lifecycleOwner: LifecycleOwner
) : TvMviComposeView<EditDomainViewState, EditDomainAction>(
    lifecycleOwner = lifecycleOwner,
    context = context
) {

    init {
        // Fill the parent so the Box in ContentView can center the dialog on the whole screen.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @Composable
    fun ColumnScope.ContentDialog(
        render: EditDomainViewState.DomainBindingAction.DomainBinding,
        onAction: (EditDomainAction) -> Unit
    ) {

        val focusRequester = remember { FocusRequester() }
        // A new instance is created on each recomposition; it holds no state, so display and
        // submission still produce the same string.
        val domainTransformation = DomainVisualTransformation()

        val domain by render.domain.observeAsState("")
        // The remember has no key, so only the domain value present at first composition seeds the
        // field; later emissions of render.domain do not overwrite what the user typed.
        var text by remember { mutableStateOf(domain.orEmpty()) }
        // This is the full wrapped host sent with SubmitDomain, so the raw fragment itself is
        // never submitted. For an empty field it is "".
        val transformedText = remember(text, domainTransformation) {
            domainTransformation.filter(AnnotatedString(text))
        }.text.text

        VkText(
            text = stringResource(R.string.debug_menu_edit_domain_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = VkTvTheme.colors.text.primary,
            style = VkTvTheme.typography.headline
        )

        VkInputForm(
            hint = stringResource(R.string.debug_menu_edit_domain_hint),
            onValueChange = { text = it },
            modifier = Modifier
                .padding(vertical = 40.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .focusRequester(focusRequester),
            value = text,
            maxLines = 1,
            visualTransformation = domainTransformation,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                onAction(EditDomainAction.SubmitDomain(transformedText))
            })
        )

        // Keyed on Unit, so this runs once per entry into composition. The delay lets the field
        // attach before the focus request.
        LaunchedEffect(Unit) {
            delay(200)
            focusRequester.requestFocus()
        }
    }

    @Composable
    fun ContentView(
        render: EditDomainViewState.DomainBindingAction.DomainBinding,
        onAction: (EditDomainAction) -> Unit
    ) {
        // The Column takes half the screen width and full height; padding is applied after
        // background, so it insets the content inside the rounded modal.
        Box(
            contentAlignment = Alignment.Center,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .fillMaxHeight()
                        .background(
                            color = VkTvTheme.colors.background.modal,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(
                            horizontal = 40.dp,
                            vertical = 36.dp
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        ContentDialog(
                            render,
                            onAction
                        )
                    }
                )
            }
        )
    }

    @Composable
    override fun ThemedContent(
        viewState: EditDomainViewState,
        onAction: (EditDomainAction) -> Unit
    ) {
        // Any binding other than DomainBinding, including the NoDomainBinding default, returns
        // early and leaves the screen empty.
        val render = renderWith(
            EditDomainViewState.DomainBindingAction.NoDomainBinding,
            viewState.domain
        ).value as? EditDomainViewState.DomainBindingAction.DomainBinding
            ?: return
        ContentView(render, onAction)
    }

    class DomainVisualTransformation : VisualTransformation {
        override fun filter(text: AnnotatedString): TransformedText {
            return formatDomain(text)
        }

        fun formatDomain(text: AnnotatedString): TransformedText {
            // Empty input gets no template, so the hint stays visible instead of a bare prefix and
            // suffix.
            if (text.isEmpty()) {
                return TransformedText(
                    AnnotatedString(""),
                    OffsetMapping.Identity
                )
            }

            // For input "ab" this gives "tk-ab.api.test.example". Only the prefix moves cursor
            // positions, because the suffix follows all typed characters.
            val formattedText = "tk-${text}.api.test.example"

            // Length of the "tk-" prefix placed before the entered text
            val prefixLength = 3

            val offsetMapping = object : OffsetMapping {
                override fun transformedToOriginal(offset: Int): Int {
                    return when {
                        // Any tap inside the "tk-" prefix places the cursor before the first typed
                        // character.
                        offset <= prefixLength -> 0
                        // Taps inside the suffix clamp to the end of the input; with "ab",
                        // transformed offset 10 maps to 2.
                        offset >= prefixLength + text.length -> text.length
                        else -> offset - prefixLength
                    }
                }

                // Each original offset shifts by the prefix length, e.g. 1 becomes 4 for "ab".
                // Offsets never reach the suffix, because the largest one, text.length, maps to
                // the position just after the typed text.
                override fun originalToTransformed(offset: Int): Int {
                    return offset + prefixLength
                }
            }

            return TransformedText(
                AnnotatedString(formattedText),
                offsetMapping
            )
        }
    }
}
