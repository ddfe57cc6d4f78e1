// Stand-in for the chart engine's tick value list (not served): the values ticks sit at.
package unnamed;

public interface TickValueList {
    int size();

    double get(int index);
}
