/*
 * Combines ChartComponent and DataProvider and adds no members.
 */
package unnamed;

public interface ChartDataContract extends ChartComponent, DataProvider {}
