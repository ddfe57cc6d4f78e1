/*
 * Declares the binding type for the item_indices_grid layout, with two label views, a price view
 * and a percent change view. It keeps the IndexItemViewModel in mItemViewModel for a subclass to
 * fill and bind into those views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;

public abstract class ItemIndicesGridBinding extends ViewDataBinding {
    public final TextView txtFirstLabel;
    public final TextView txtSecondLabel;
    public final TextView txtPriceValue;
    public final TextView txtChangePercent;
    protected IndexItemViewModel mItemViewModel;

    /**
     * The shown subclass passes 4 for _localFieldCount, one tracked observable per text view, and
     * supplies the views from mapBindings slots 1 to 4.
     */
    protected ItemIndicesGridBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtFirstLabel, TextView txtSecondLabel, TextView txtPriceValue, TextView txtChangePercent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtFirstLabel = txtFirstLabel;
        this.txtSecondLabel = txtSecondLabel;
        this.txtPriceValue = txtPriceValue;
        this.txtChangePercent = txtChangePercent;
    }

    public abstract void setItemViewModel(IndexItemViewModel itemViewModel);

    public IndexItemViewModel getItemViewModel() {
        return mItemViewModel;
    }

    public static ItemIndicesGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_indices_grid, root, attachToRoot, null);
    }
}
