// Stand-in for the line/radar data set style of MPAndroidChart (copied under this name); no members are used.
package unnamed;

public interface LineRadarStyle<T> {
}
