// Stand-in for MPAndroidChart's fill formatter (copied under this name); no members are used.
package unnamed;

public interface FillFormatter {
}
