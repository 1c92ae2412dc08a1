package com.vk.core.compose.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import icons.BadgeTheme

/**
 * Base contract for any top bar component.
 *
 * A [TopBar] exposes:
 * - [Content] — the composable used to render the component.
 * - [alpha] — the opacity value of the component.
 *
 * Subclasses may implement custom visual variants such as
 * navigation icons, actions or custom components.
 */
abstract class TopBar {

	/**
	 * Opacity of the component.
	 */
	private val alphaState = mutableStateOf(0f)

	/**
	 * Read-only view of the opacity.
	 */
	val alpha: State<Float>
		get() = alphaState

	/**
	 * Writable view of the opacity.
	 */
	val mutableAlpha: MutableState<Float>
		get() = alphaState

	/**
	 * Renders the component.
	 *
	 * @param modifier Modifier applied to the component.
	 */
	@Composable
	abstract fun Content(
		modifier: Modifier,
	)

	/**
	 * The empty companion gives a receiver for extension functions declared on
	 * TopBar.Empty.Companion.
	 */
	abstract class Empty : TopBar() {
		companion object
	}

	/**
	 * Top bar variant that provides a back navigation action.
	 */
	class Back private constructor(
		label: String?,
		onClick: (() -> Unit)?,
		semantics: SemanticsConfiguration?,
	) : TopBar() {

		/**
		 * Accessibility label announced by screen readers.
		 */
		var label: String? by mutableStateOf(label)

		/**
		 * Optional click handler.
		 *
		 * If null, a safe no-op action is used.
		 */
		var onClick: (() -> Unit)? by mutableStateOf(onClick)

		/**
		 * Accessibility configuration of the action.
		 */
		var semantics: SemanticsConfiguration? by mutableStateOf(semantics)

		@Composable
		override fun Content(
			modifier: Modifier,
		) {
			// A null handler still hands the delegate a callable fallback, but the button is
			// disabled. alpha goes as the State object, so its value is read inside the delegate.
			TopBarIconButton(
				onAction = onClick ?: BackNoOp,
				isActionAvailable = onClick != null,
				actionIcon = BadgeTheme.back,
				iconDescription = label.orEmpty(),
				fraction = alpha,
				modifier = modifier.applyConfiguration(
					semantics
				),
			)
		}

		/**
		 * Unlike the other factories, this one returns the base TopBar type, so callers see no
		 * Back-specific properties without a cast.
		 */
		companion object {
			/**
			 * Factory with snapshot state update so recomposition
			 * reflects configuration changes.
			 */
			@Composable
			operator fun invoke(
				label: String? = null,
				onClick: (() -> Unit)? = null,
				semantics: SemanticsConfiguration? = null,
			): TopBar = remember {
				// remember has no keys, so the instance is built once per call site and keeps its
				// first arguments. The also block rewrites every property on each recomposition so
				// later arguments take effect; writing an equal value to snapshot state does not
				// invalidate readers.
				Back(
					label = label,
					onClick = onClick,
					semantics = semantics,
				)
			}.also { item ->
				item.label = label
				item.onClick = onClick
				item.semantics = semantics
			}
		}

		/**
		 * Private no-op callback used when [onClick] is not provided.
		 */
		private object BackNoOp : () -> Unit {
			/**
			 * A single object keeps the fallback's identity the same across recompositions.
			 */
			override fun invoke() {}
		}
	}

	/**
	 * Top bar variant that provides a camera action.
	 */
	class Camera private constructor(
		label: String?,
		onClick: (() -> Unit)?,
		semantics: SemanticsConfiguration?,
	) : TopBar() {

		/**
		 * Accessibility label announced by screen readers.
		 */
		var label: String? by mutableStateOf(label)

		/**
		 * Optional click handler.
		 *
		 * If null, a safe no-op action is used.
		 */
		var onClick: (() -> Unit)? by mutableStateOf(onClick)

		/**
		 * Accessibility configuration of the action.
		 */
		var semantics: SemanticsConfiguration? by mutableStateOf(semantics)

		@Composable
		override fun Content(
			modifier: Modifier,
		) {
			// Same null handling as Back: the fallback keeps the call non-null while enabled marks
			// the button as disabled.
			TopBarIconButton(
				onAction = onClick ?: CameraNoOp,
				isActionAvailable = onClick != null,
				actionIcon = BadgeTheme.camera,
				iconDescription = label.orEmpty(),
				fraction = alpha,
				modifier = modifier.applyConfiguration(
					semantics
				),
			)
		}

		companion object {
			/**
			 * Factory with snapshot state update so recomposition
			 * reflects configuration changes.
			 */
			@Composable
			operator fun invoke(
				label: String? = null,
				onClick: (() -> Unit)? = null,
				semantics: SemanticsConfiguration? = null,
			): Camera = remember {
				// Built once per call site; the also block below keeps the properties in step with
				// the latest arguments.
				Camera(
					label = label,
					onClick = onClick,
					semantics = semantics,
				)
			}.also { item ->
				item.label = label
				item.onClick = onClick
				item.semantics = semantics
			}
		}

		/**
		 * Private no-op callback used when [onClick] is not provided.
		 */
		private object CameraNoOp : () -> Unit {
			override fun invoke() {}
		}
	}

	/**
	 * Top bar variant that provides a cancel action.
	 */
	class Cancel private constructor(
		label: String?,
		onClick: (() -> Unit)?,
		semantics: SemanticsConfiguration?,
	) : TopBar() {

		/**
		 * Accessibility label announced by screen readers.
		 */
		var label: String? by mutableStateOf(label)

		/**
		 * Optional click handler.
		 *
		 * If null, a safe no-op action is used.
		 */
		var onClick: (() -> Unit)? by mutableStateOf(onClick)

		/**
		 * Accessibility configuration of the action.
		 */
		var semantics: SemanticsConfiguration? by mutableStateOf(semantics)

		@Composable
		override fun Content(
			modifier: Modifier,
		) {
			// Same null handling as Back: the fallback keeps the call non-null while enabled marks
			// the button as disabled.
			TopBarIconButton(
				onAction = onClick ?: CancelNoOp,
				isActionAvailable = onClick != null,
				actionIcon = BadgeTheme.cancel,
				iconDescription = label.orEmpty(),
				fraction = alpha,
				modifier = modifier.applyConfiguration(
					semantics
				),
			)
		}

		companion object {
			/**
			 * Factory with snapshot state update so recomposition
			 * reflects configuration changes.
			 */
			@Composable
			operator fun invoke(
				label: String? = null,
				onClick: (() -> Unit)? = null,
				semantics: SemanticsConfiguration? = null,
			): Cancel = remember {
				// Built once per call site; the also block below keeps the properties in step with
				// the latest arguments.
				Cancel(
					label = label,
					onClick = onClick,
					semantics = semantics,
				)
			}.also { item ->
				item.label = label
				item.onClick = onClick
				item.semantics = semantics
			}
		}

		/**
		 * Private no-op callback used when [onClick] is not provided.
		 */
		private object CancelNoOp : () -> Unit {
			override fun invoke() {}
		}
	}

	/**
	 * Generic top bar action backed by a [Painter].
	 */
	class Icon private constructor(
		icon: Painter,
		label: String?,
		onClick: (() -> Unit)?,
		badge: TopMarker?,
		semantics: SemanticsConfiguration?,
	) : TopBar() {

		/**
		 * Icon displayed in the button.
		 */
		var icon: Painter by mutableStateOf(icon)

		/**
		 * Accessibility label.
		 */
		var label: String? by mutableStateOf(label)

		/**
		 * Optional click callback.
		 */
		var onClick: (() -> Unit)? by mutableStateOf(onClick)

		/**
		 * Optional badge rendered over the icon.
		 */
		var badge: TopMarker? by mutableStateOf(badge)

		/**
		 * Accessibility configuration.
		 */
		var semantics: SemanticsConfiguration? by mutableStateOf(semantics)

		@Composable
		override fun Content(
			modifier: Modifier,
		) {

			// Visual size of the action button
			val size = 44f

			// The outer box takes the caller's modifier and semantics; the inner button gets a
			// bare Modifier so neither is applied twice.
			Box(
				modifier = modifier
					.size(size.dp)
					.applyConfiguration(
						semantics
					),
				contentAlignment = Alignment.Center,
			) {

				TopBarIconButton(
					onAction = onClick ?: IconNoOp,
					isActionAvailable = onClick != null,
					actionIcon = icon,
					iconDescription = label.orEmpty(),
					fraction = alpha,
					modifier = Modifier,
				)

				// With no badge nothing extra is drawn. The overlay box uses the same 44dp size,
				// so TopEnd lands on the button's top-right corner.
				badge?.let { marker ->
					Box(
						modifier = Modifier.size(size.dp),
					) {
						marker.Content(
							modifier = Modifier.align(Alignment.TopEnd),
						)
					}
				}
			}
		}

		companion object {
			/**
			 * Factory with snapshot state update so recomposition
			 * reflects configuration changes.
			 */
			@Composable
			operator fun invoke(
				icon: Painter,
				label: String? = null,
				onClick: (() -> Unit)? = null,
				badge: TopMarker? = null,
				semantics: SemanticsConfiguration? = null,
			): Icon = remember {
				// Built once per call site; the also block below keeps the properties in step with
				// the latest arguments.
				Icon(
					icon = icon,
					label = label,
					onClick = onClick,
					badge = badge,
					semantics = semantics,
				)
			}.also { item ->
				item.icon = icon
				item.label = label
				item.onClick = onClick
				item.badge = badge
				item.badge = item.badge
				item.semantics = semantics
			}
		}

		/**
		 * Private no-op callback used when [onClick] is not provided.
		 */
		private object IconNoOp : () -> Unit {
			override fun invoke() {}
		}
	}
}
