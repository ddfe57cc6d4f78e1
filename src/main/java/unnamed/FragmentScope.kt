package unnamed

import javax.inject.Scope

/**
 * One instance per fragment injector: a screen's view model is shared by the screen, its view
 * model factory and its adapters.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
