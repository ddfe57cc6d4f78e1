// Stand-in for the data item type of the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public interface DataItem {
}
