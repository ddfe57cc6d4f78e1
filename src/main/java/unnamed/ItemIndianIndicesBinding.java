/*
 * Declares the binding type for the item_indian_indices layout. It exposes four ConstraintLayouts,
 * eight text views and a chart button as final fields, which a subclass supplies through the
 * constructor. The bound IndexItemViewModel lives in the field named model, which getItemViewModel
 * returns and which an implementation of setItemViewModel has to fill.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class ItemIndianIndicesBinding extends ViewDataBinding {
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout container;
    public final ConstraintLayout rootLayout;
    public final TextView lblHigh;
    public final TextView lblLow;
    public final TextView txtChangePercent;
    public final TextView txtFirstLabel;
    public final TextView txtHighLabel;
    public final TextView txtLowLabel;
    public final TextView txtPriceValue;
    public final TextView txtSecondLabel;
    public final View chartButton;
    /**
     * A subclass's setItemViewModel must write this field, not a field of another name, for
     * getItemViewModel to return the value.
     */
    protected IndexItemViewModel model;

    /**
     * Views arrive in the parameter order shown, which a subclass's call to super must follow;
     * _localFieldCount is the number of observable fields that subclass tracks.
     */
    protected ItemIndianIndicesBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block1, ConstraintLayout block2, ConstraintLayout container, ConstraintLayout rootLayout, TextView lblHigh, TextView lblLow, TextView txtChangePercent, TextView txtFirstLabel, TextView txtHighLabel, TextView txtLowLabel, TextView txtPriceValue, TextView txtSecondLabel, View chartButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block1 = block1;
        this.block2 = block2;
        this.container = container;
        this.rootLayout = rootLayout;
        this.lblHigh = lblHigh;
        this.lblLow = lblLow;
        this.txtChangePercent = txtChangePercent;
        this.txtFirstLabel = txtFirstLabel;
        this.txtHighLabel = txtHighLabel;
        this.txtLowLabel = txtLowLabel;
        this.txtPriceValue = txtPriceValue;
        this.txtSecondLabel = txtSecondLabel;
        this.chartButton = chartButton;
    }

    public abstract void setItemViewModel(IndexItemViewModel itemViewModel);

    public IndexItemViewModel getItemViewModel() {
        return model;
    }

    public static ItemIndianIndicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses no binding component; the library picks the concrete instance it returns.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_indian_indices, root, attachToRoot, null);
    }
}
