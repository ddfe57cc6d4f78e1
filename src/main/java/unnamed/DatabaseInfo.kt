package unnamed

import javax.inject.Qualifier

/**
 * Marks the injected database file name.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DatabaseInfo
