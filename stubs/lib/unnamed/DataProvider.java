// Stand-in for a data-provider role of the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public interface DataProvider {
}
