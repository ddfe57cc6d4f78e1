/*
 * Extends BaseSource with one method that returns a runtime Class object.
 */
package unnamed

interface ClassSource : BaseSource{
    fun getClassType(): Class<*>
}
