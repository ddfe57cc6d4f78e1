// Stand-in for the axis layout component base of the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public abstract class AxisLayoutComponent {
}
