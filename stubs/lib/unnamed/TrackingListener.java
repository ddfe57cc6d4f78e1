// Stand-in for the tracking listener of the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public interface TrackingListener {
}
