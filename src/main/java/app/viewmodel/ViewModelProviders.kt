/*
 * Obtains a ViewModel from a store owner by choosing a provider factory and creation extras. The
 * composable overload fills in the owner and extras from defaults and then delegates to
 * createViewModel.
 */
package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

fun <VM : ViewModel> createViewModel(
    owner: ViewModelStoreOwner,
    modelClass: Class<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM {
    // An explicit factory wins; otherwise the owner's default factory is used with the given
    // extras, and any other owner falls back to ViewModelProvider(owner).
    val provider =
        when {
            factory != null -> ViewModelProvider(owner.viewModelStore, factory, extras)
            owner is HasDefaultViewModelProviderFactory -> ViewModelProvider(
                owner.viewModelStore,
                owner.defaultViewModelProviderFactory,
                extras
            )

            else -> ViewModelProvider(owner)
        }
    // With a key, instances of the same class are stored separately per key.
    return if (key != null) provider.get(key, modelClass) else provider.get(modelClass)
}

@Composable
fun <VM : ViewModel> viewModel(
    modelClass: Class<VM>,
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras =
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            // Owners without default factories get empty extras.
            CreationExtras.Empty
        }
): VM = createViewModel(viewModelStoreOwner, modelClass, key, factory, extras)
