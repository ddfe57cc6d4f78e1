package unnamed;

/**
 * Joins three chart area interfaces into one type and adds no members.
 */
public interface ChartComponent extends RenderableSeriesArea, HitArea, ChartArea {
}
