/*
 * Abstract binding for a chart screen: it holds a coordinator container, a linear layout, a
 * no-data text view and four IxveVioSurface views named price, volume, rsi and macd, each handed
 * in by the subclass constructor. It declares no variables and no binding logic of its own, so
 * whatever fills the charts works on these fields directly.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.ixvevio.charting.visuals.IxveVioSurface;

public abstract class IxveVioBinding extends ViewDataBinding {
    public final CoordinatorLayout chartFragmentContainer;
    public final IxveVioSurface macdChart;
    public final IxveVioSurface priceChart;
    public final IxveVioSurface rsiChart;
    public final LinearLayout sicChartLayout;
    public final TextView txtNoDataAvail;
    public final IxveVioSurface volumeChart;

    protected IxveVioBinding(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout chartFragmentContainer, IxveVioSurface macdChart, IxveVioSurface priceChart, IxveVioSurface rsiChart, LinearLayout sicChartLayout, TextView txtNoDataAvail, IxveVioSurface volumeChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chartFragmentContainer = chartFragmentContainer;
        this.macdChart = macdChart;
        this.priceChart = priceChart;
        this.rsiChart = rsiChart;
        this.sicChartLayout = sicChartLayout;
        this.txtNoDataAvail = txtNoDataAvail;
        this.volumeChart = volumeChart;
    }
}
