/*
 * Holds the views of an instrument header row, three constraint layouts, a divider, a vertical bar
 * and three text views, together with the InstrumentHeaderViewModel they show. A subclass
 * implements setViewModel and fills these fields through the protected constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInstrumentHeaderBinding extends ViewDataBinding {
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout container;
    public final View divider1;
    public final TextView txtExchangeSegment;
    public final TextView txtSeries;
    public final TextView txtTitle;
    public final View lblVerticalBar;
    /**
     * Read by getViewModel; setViewModel is abstract here, so only a subclass assigns it.
     */
    protected InstrumentHeaderViewModel mViewModel;

    /**
     * The views arrive already cast, and the local field count is handed straight to
     * ViewDataBinding.
     */
    protected ItemInstrumentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block1, ConstraintLayout block2, ConstraintLayout container, View divider1, TextView txtExchangeSegment, TextView txtSeries, TextView txtTitle, View lblVerticalBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block1 = block1;
        this.block2 = block2;
        this.container = container;
        this.divider1 = divider1;
        this.txtExchangeSegment = txtExchangeSegment;
        this.txtSeries = txtSeries;
        this.txtTitle = txtTitle;
        this.lblVerticalBar = lblVerticalBar;
    }

    public abstract void setViewModel(InstrumentHeaderViewModel viewModel);

    public InstrumentHeaderViewModel getViewModel() {
        return mViewModel;
    }
}
