// Stand-in for the chart engine's axis range (not served): maps a data value to a pixel coordinate.
package unnamed;

public interface Range {
    float toCoordinate(double value);
}
