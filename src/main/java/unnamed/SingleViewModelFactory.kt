/*
 * ViewModelProvider.Factory that returns the single instance it was built with instead of creating
 * one.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SingleViewModelFactory<V>(val viewModel: V) : ViewModelProvider.Factory where V : Any {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Asking for V's own class or one of its supertypes returns the instance; any other class
        // throws.
        if (modelClass.isAssignableFrom(viewModel::class.java)) {
            return viewModel as T
        }
        throw IllegalArgumentException("Unknown class name")
    }
}
