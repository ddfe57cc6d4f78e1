package unnamed;

/**
 * Base class for objects holding a reference to their parent object.
 */
public abstract class ParentedObject {

    /**
     * Public and reassignable. The constructor accepts null without a check.
     */
    public AxisModel parent;

    /**
     * @param parent reference to the parent object
     */
    public ParentedObject(AxisModel parent) {
        this.parent = parent;
    }
}
