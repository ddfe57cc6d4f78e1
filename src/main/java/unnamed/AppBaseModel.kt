package unnamed

/**
 * An open base for models. It declares no members of its own.
 */
open class AppBaseModel : qy4() {

}
