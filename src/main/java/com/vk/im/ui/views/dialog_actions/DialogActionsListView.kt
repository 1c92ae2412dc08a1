/*
 * Builds a keyed table of dialog action descriptions from small setup functions. Each entry pairs
 * an action key with an icon loader and a title loader, and each loader takes a Context.
 * DialogActionsRegistrar runs its group configurators in a fixed order through
 * ActionRegistrationHelper, which forwards to Registry. For each configurator, Registry creates a
 * new DialogActionBuilder, lets the configurator fill it and stores it in the caller's
 * LinkedHashMap under the kind it named. ActionRegistrar and ActionGroupHelper follow the same
 * fill-then-store pattern for ActionItemBuilder and ActionBuilder, keyed by action and by numeric
 * id. The caller owns the maps, and the singleton objects here hold no state of their own.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId
import actions.ActionKind
import actions.ActionKinds
import actions.ActionType
import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.getDrawableCompat
import java.util.LinkedHashMap
import app.holder2.DimenRes
import app.holder2.StringRes

/**
 * Works only as a namespace: it has no instance properties or functions, and all of its behavior
 * lives in the nested objects and the companion.
 */
class DialogActionsListView {

    // Registers a builder for every dialog action in the given map.
    object DialogActionsRegistrar : (LinkedHashMap<ActionKinds, DialogActionBuilder>) -> Unit {

        /**
         * Makes sixteen register calls in a fixed order, zero through fifteen, and each call gets
         * a new builder for one configurator. The map is a LinkedHashMap, so its entries iterate
         * in first-insertion order. If two configurators named the same kind, the later builder
         * would replace the earlier value but keep the earlier position.
         */
        override fun invoke(
            dialogActionBuilders: LinkedHashMap<ActionKinds, DialogActionBuilder>
        ) {

            // This call runs first, so whatever kind ActionGroupZeroConfigurator sets (Blacklist3)
            // becomes the first key in the caller's map.
            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupZeroConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupOneConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupTwoConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupThreeConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupFourConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupFiveConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupSixConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupSevenConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupEightConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupNineConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupTenConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupElevenConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupTwelveConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupThirteenConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupFourteenConfigurator
            )

            ActionRegistrationHelper.register(
                DialogActionsListView.actionRegistry(),
                builders = dialogActionBuilders,
                builder  = ActionGroupFifteenConfigurator
            )
        }

        /**
         * Sets the kind, icon and title in one pass. The providers are passed as objects and are
         * not invoked, so the drawable and string load only when a consumer later calls them with
         * a Context.
         */
        object ActionGroupZeroConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
                builder.action(ActionKinds.Blacklist3)
                builder.icon(ActionGroupZeroIconProvider)
                builder.title(ActionGroupZeroTitleProvider)
            }

            object ActionGroupZeroIconProvider
                    : (Context) -> Drawable {

                // The !! turns a null from getDrawableCompat into a NullPointerException when the
                // icon is loaded, so callers always get the non-null Drawable that the (Context)
                // -> Drawable type promises.
                override fun invoke(context: Context): Drawable =
                    context.getDrawableCompat(
                        DimenRes.blacklistIcon
                    )!!
            }

            object ActionGroupZeroTitleProvider
                    : (Context) -> String {

                // getString resolves the resource against the given Context's configuration, so
                // the same provider can return different text for Contexts with different locales.
                override fun invoke(context: Context): String =
                    context.getString(
                        StringRes.blacklistTitle
                    )
            }
        }

        /**
         * Groups one and two both load removedIcon. Only their kinds (Removed2, then Removed1) and
         * their title resources tell them apart.
         */
        object ActionGroupOneConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
                builder.action(ActionKinds.Removed2)
                builder.icon(ActionGroupOneIconProvider)
                builder.title(ActionGroupOneTitleProvider)
            }

            object ActionGroupOneIconProvider
                    : (Context) -> Drawable {

                override fun invoke(context: Context): Drawable =
                    context.getDrawableCompat(
                        DimenRes.removedIcon
                    )!!
            }

            object ActionGroupOneTitleProvider
                    : (Context) -> String {

                override fun invoke(context: Context): String =
                    context.getString(
                        StringRes.removed2Title
                    )
            }
        }

        object ActionGroupTwoConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
                builder.action(ActionKinds.Removed1)
                builder.icon(ActionGroupTwoIconProvider)
                builder.title(ActionGroupTwoTitleProvider)
            }

            object ActionGroupTwoIconProvider
                    : (Context) -> Drawable {

                override fun invoke(context: Context): Drawable =
                    context.getDrawableCompat(
                        DimenRes.removedIcon
                    )!!
            }

            object ActionGroupTwoTitleProvider
                    : (Context) -> String {

                override fun invoke(context: Context): String =
                    context.getString(
                        StringRes.removed1Title
                    )
            }
        }

        object ActionGroupThreeConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
                // FileSelect gets its own icon and title resources; no other group here uses
                // fileSelectIcon.
                builder.action(ActionKinds.FileSelect)
                builder.icon(ActionGroupThreeIconProvider)
                builder.title(ActionGroupThreeTitleProvider)
            }

            object ActionGroupThreeIconProvider
                    : (Context) -> Drawable {

                override fun invoke(context: Context): Drawable =
                    context.getDrawableCompat(
                        DimenRes.fileSelectIcon
                    )!!
            }

            object ActionGroupThreeTitleProvider
                    : (Context) -> String {

                override fun invoke(context: Context): String =
                    context.getString(
                        StringRes.fileSelectTitle
                    )
            }
        }

        /**
         * Groups four, five and six register Attachment2, Attachment1 and Attachment3 in that
         * order. All three load attachmentIcon, so only the title resource differs between them.
         */
        object ActionGroupFourConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
                builder.action(ActionKinds.Attachment2)
                builder.icon(ActionGroupFourIconProvider)
                builder.title(ActionGroupFourTitleProvider)
            }

            object ActionGroupFourIconProvider
                    : (Context) -> Drawable {

                override fun invoke(context: Context): Drawable =
                    context.getDrawableCompat(
                        DimenRes.attachmentIcon
                    )!!
            }

            object ActionGroupFourTitleProvider
                    : (Context) -> String {

                override fun invoke(context: Context): String =
                    context.getString(
                        StringRes.attachment2Title
                    )
            }
        }

        object ActionGroupFiveConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
                builder.action(ActionKinds.Attachment1)
                builder.icon(ActionGroupFiveIconProvider)
                builder.title(ActionGroupFiveTitleProvider)
            }

            object ActionGroupFiveIconProvider
                    : (Context) -> Drawable {

                override fun invoke(context: Context): Drawable =
                    context.getDrawableCompat(
                        DimenRes.attachmentIcon
                    )!!
            }

            object ActionGroupFiveTitleProvider
                    : (Context) -> String {

                override fun invoke(context: Context): String =
                    context.getString(
                        StringRes.attachment1Title
                    )
            }
        }

        object ActionGroupSixConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
                builder.action(ActionKinds.Attachment3)
                builder.icon(ActionGroupSixIconProvider)
                builder.title(ActionGroupSixTitleProvider)
            }

            object ActionGroupSixIconProvider
                    : (Context) -> Drawable {

                override fun invoke(context: Context): Drawable =
                    context.getDrawableCompat(
                        DimenRes.attachmentIcon
                    )!!
            }

            object ActionGroupSixTitleProvider
                    : (Context) -> String {

                override fun invoke(context: Context): String =
                    context.getString(
                        StringRes.attachment3Title
                    )
            }
        }

        object ActionGroupSevenConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
                // PathExtension uses its own pathExtensionIcon and pathExtensionTitle. Its
                // providers are stateless objects, so every builder that receives them shares the
                // same instances.
                builder.action(ActionKinds.PathExtension)
                builder.icon(ActionGroupSevenIconProvider)
                builder.title(ActionGroupSevenTitleProvider)
            }

            object ActionGroupSevenIconProvider
                    : (Context) -> Drawable {

                override fun invoke(context: Context): Drawable =
                    context.getDrawableCompat(
                        DimenRes.pathExtensionIcon
                    )!!
            }

            object ActionGroupSevenTitleProvider
                    : (Context) -> String {

                override fun invoke(context: Context): String =
                    context.getString(
                        StringRes.pathExtensionTitle
                    )
            }
        }

        object ActionGroupEightConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
                // Reply is the last kind set by the configurators in this registrar that call
                // builder methods.
                builder.action(ActionKinds.Reply)
                builder.icon(ActionGroupEightIconProvider)
                builder.title(ActionGroupEightTitleProvider)
            }

            object ActionGroupEightIconProvider
                    : (Context) -> Drawable {

                override fun invoke(context: Context): Drawable =
                    context.getDrawableCompat(
                        DimenRes.replyIcon
                    )!!
            }

            object ActionGroupEightTitleProvider
                    : (Context) -> String {

                override fun invoke(context: Context): String =
                    context.getString(
                        StringRes.replyTitle
                    )
            }
        }

        object ActionGroupNineConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
            }
        }

        object ActionGroupTenConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
            }
        }

        object ActionGroupElevenConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
            }
        }

        object ActionGroupTwelveConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
            }
        }

        object ActionGroupThirteenConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
            }
        }

        object ActionGroupFourteenConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
            }
        }

        object ActionGroupFifteenConfigurator
                : (DialogActionBuilder) -> Unit {

            override fun invoke(builder: DialogActionBuilder) {
            }
        }
    }

    /**
     * DialogActionsRegistrar.invoke does not pass this configurator. A separate Registry.register
     * call with it would add an entry keyed by WelleZaPink.
     */
    object ExtraActionFirstConfigurator
            : (DialogActionBuilder) -> Unit {

        override fun invoke(builder: DialogActionBuilder) {
            builder.action(ActionKinds.WelleZaPink)
            builder.icon(ExtraActionFirstIconProvider)
            builder.title(ExtraActionFirstTitleProvider)
        }

        object ExtraActionFirstIconProvider
                : (Context) -> Drawable {

            // Uses welleZaPinkIcon. The gray variant below mirrors this object with its own icon and
            // title.
            override fun invoke(context: Context): Drawable =
                context.getDrawableCompat(
                    DimenRes.welleZaPinkIcon
                )!!
        }

        object ExtraActionFirstTitleProvider
                : (Context) -> String {

            override fun invoke(context: Context): String =
                context.getString(
                    StringRes.welleZaPinkTitle
                )
        }
    }

    /**
     * Mirrors the pink setup for WelleZaGray. The kinds differ, so registering both into one map
     * gives two separate entries.
     */
    object ExtraActionSecondConfigurator
            : (DialogActionBuilder) -> Unit {

        override fun invoke(builder: DialogActionBuilder) {
            builder.action(ActionKinds.WelleZaGray)
            builder.icon(ExtraActionSecondIconProvider)
            builder.title(ExtraActionSecondTitleProvider)
        }

        object ExtraActionSecondIconProvider
                : (Context) -> Drawable {

            override fun invoke(context: Context): Drawable =
                context.getDrawableCompat(
                    DimenRes.welleZaGrayIcon
                )!!
        }

        object ExtraActionSecondTitleProvider
                : (Context) -> String {

            override fun invoke(context: Context): String =
                context.getString(
                    StringRes.welleZaGrayTitle
                )
        }
    }

    /**
     * Collects one dialog action of the [ActionKinds] setups: the kind, the icon and the title that
     * a setup sets (each under the names the setups use).
     */
    class DialogActionBuilder {
        /**
         * Registry.register reads this after the setup has run. It stays null only if the setup
         * never called action, kind or setActionKind, and then requireNotNull makes registration
         * throw IllegalArgumentException.
         */
        var kind: ActionKinds? = null
            private set
        /**
         * Stores the loader without calling it, so building needs no Context and loads no
         * resources.
         */
        var iconLoader: ((Context) -> Drawable)? = null
            private set
        var titleLoader: ((Context) -> String)? = null
            private set

        /**
         * The three kind setters are interchangeable, as are the icon trio and the title trio
         * below. Each trio writes the same field, so the last call wins: action(A) followed by
         * kind(B) leaves kind equal to B.
         */
        fun action(kind: ActionKinds) { this.kind = kind }
        fun kind(kind: ActionKinds) { this.kind = kind }
        fun setActionKind(kind: ActionKinds) { this.kind = kind }

        fun icon(icon: (Context) -> Drawable) { iconLoader = icon }
        fun iconProvider(icon: (Context) -> Drawable) { iconLoader = icon }
        fun setIconProvider(icon: (Context) -> Drawable) { iconLoader = icon }

        fun title(title: (Context) -> String) { titleLoader = title }
        fun titleProvider(title: (Context) -> String) { titleLoader = title }
        fun setTitleProvider(title: (Context) -> String) { titleLoader = title }
    }

    /**
     * Collects one dialog action of the [ActionKind] and [ActionItemId] setups: the action or item
     * id, the icon and the title.
     */
    class ActionItemBuilder {
        /**
         * This builder has no setter function for action, so a setup must assign the property
         * directly before ActionRegistrar will accept the builder. The icon and title setters are
         * public too, unlike in the other two builders.
         */
        var action: ActionKind? = null
        /**
         * Only this builder's icon loader may return null. Consumers of ActionItemBuilder must
         * handle a missing drawable, which the loaders in DialogActionBuilder and ActionBuilder
         * never return.
         */
        var icon: ((Context) -> Drawable?)? = null
        var title: ((Context) -> String)? = null
        /**
         * ActionRegistrar does not check this field, so a builder registers even if id was never
         * called.
         */
        var itemId: ActionItemId? = null
            private set

        fun id(id: ActionItemId) { itemId = id }

        /**
         * The public var icon already generates a JVM setter named setIcon with the same erased
         * Function1 parameter. Without this rename the two declarations would clash on the JVM,
         * and setTitle below has the same clash with title.
         */
        @JvmName("setIconLoader")
        fun setIcon(icon: (Context) -> Drawable?) { this.icon = icon }

        @JvmName("setTitleLoader")
        fun setTitle(title: (Context) -> String) { this.title = title }
    }

    /**
     * Collects one dialog action of the [ActionType] and [DialogActionIds] setups: the type or id,
     * the icon and the title (or label).
     */
    class ActionBuilder {
        /**
         * ActionBuilder can be keyed two ways: Registry.register reads type, and
         * ActionGroupHelper.addAction reads actionId. Each path requires only its own field, so a
         * builder with just one of them set is accepted by the matching path.
         */
        var type: ActionType? = null
            private set
        var actionId: Int? = null
            private set
        var iconLoader: ((Context) -> Drawable)? = null
            private set
        var titleLoader: ((Context) -> String)? = null
            private set

        fun type(type: ActionType) { this.type = type }
        /**
         * The id is a plain Int with no range check, so any value, including zero or a negative
         * number, becomes a valid map key in addAction.
         */
        fun setId(id: Int) { actionId = id }

        fun icon(icon: (Context) -> Drawable) { iconLoader = icon }
        fun setIcon(icon: (Context) -> Drawable) { iconLoader = icon }

        fun title(title: (Context) -> String) { titleLoader = title }
        /**
         * label is a third name for the same title setter; title, label and setTitle all overwrite
         * titleLoader.
         */
        fun label(label: (Context) -> String) { titleLoader = label }
        fun setTitle(title: (Context) -> String) { titleLoader = title }
    }

    /**
     * Registers dialog actions: each setup fills a new builder, which goes into the map under the
     * action that the setup names (map order is registration order).
     */
    object Registry {
        /**
         * Applies setup to a new builder through also, which returns that builder once setup has
         * run. If type is still null, requireNotNull throws IllegalArgumentException with the
         * given message before the assignment, so the map stays unchanged.
         */
        fun register(map: LinkedHashMap<ActionType, ActionBuilder>, setup: (ActionBuilder) -> Unit) {
            val builder = ActionBuilder().also(setup)
            map[requireNotNull(builder.type) { "setup names no action type" }] = builder
        }

        /**
         * Does the same steps for DialogActionBuilder, keyed by kind. The two overloads differ in
         * parameter types, and this three-argument form is the one that ActionRegistrationHelper
         * forwards to.
         */
        fun register(
            registry: Registry,
            builders: LinkedHashMap<ActionKinds, DialogActionBuilder>,
            builder: (DialogActionBuilder) -> Unit
        ) {
            val actionBuilder = DialogActionBuilder().also(builder)
            // Indexing assignment on LinkedHashMap replaces the value for an existing kind and
            // keeps its original position in iteration order.
            builders[requireNotNull(actionBuilder.kind) { "setup names no action kind" }] = actionBuilder
        }
    }

    /**
     * Forwards its arguments unchanged to the matching Registry.register overload and adds no
     * checks or steps of its own.
     */
    object ActionRegistrationHelper {
        fun register(
            registry: Registry,
            builders: LinkedHashMap<ActionKinds, DialogActionBuilder>,
            builder: (DialogActionBuilder) -> Unit
        ) = Registry.register(registry, builders, builder)
    }

    object ActionRegistrar {
        fun register(
            key: ActionRegistrar,
            registry: LinkedHashMap<ActionKind, ActionItemBuilder>,
            setup: (ActionItemBuilder) -> Unit
        ) {
            // Follows the same fill-then-store order as Registry. The builder is complete before
            // it enters the map, so a setup that throws leaves no partial entry behind.
            val builder = ActionItemBuilder().also(setup)
            // The key is the ActionKind the setup assigned. Registering the same action twice
            // keeps only the second builder, in the first builder's position.
            registry[requireNotNull(builder.action) { "setup names no action" }] = builder
        }
    }

    object ActionGroupHelper {
        fun addAction(
            helper: ActionGroupHelper,
            group: LinkedHashMap<Int, ActionBuilder>,
            setup: (ActionBuilder) -> Unit
        ) {
            // The key is the Int passed to setId. For example, two setups that both call setId(3)
            // leave only the second builder in the map, at the position where the first was
            // inserted.
            val builder = ActionBuilder().also(setup)
            group[requireNotNull(builder.actionId) { "setup names no action id" }] = builder
        }
    }

    companion object {
        /**
         * A getter that returns the ActionRegistrar singleton, so every read yields the same
         * instance.
         */
        val actionsKey: ActionRegistrar get() = ActionRegistrar

        /**
         * registry() and actionRegistry() both return the same Registry singleton, so either one
         * can be passed where a Registry parameter is expected.
         */
        fun registry(): Registry = Registry

        fun actionRegistry(): Registry = Registry

        /**
         * Returns the ActionGroupHelper singleton, the same object that addAction takes as its
         * first argument.
         */
        fun actionGroupHelper(): ActionGroupHelper = ActionGroupHelper
    }
}
