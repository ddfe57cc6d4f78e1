/*
 * AxisModel subclass that adds no members or behaviour.
 */
package unnamed;

public class ChartExtension extends AxisModel {
}
