/*
 * Empty open base class that gives app models data-binding change notification through
 * BaseObservable.
 */
package unnamed

import androidx.databinding.BaseObservable

open class AppBaseModel : BaseObservable() {

}
