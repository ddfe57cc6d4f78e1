package unnamed

import javax.inject.Qualifier

/**
 * Marks the injected preference file name.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PreferenceInfo
