/*
 * Declares the bound views of the item_indices_manage row, a check box and an index-name text
 * view, plus the IndexNameHolder they show. The concrete subclass implements setItemViewModel and
 * the rebinding, and inflate builds that binding from the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;

public abstract class ItemIndicesManageBinding extends ViewDataBinding {
    public final CheckBox checkboxQuestion1;
    public final TextView txtIndexName;
    /**
     * Assigned by the subclass's setItemViewModel and read back by getItemViewModel; while it is
     * null the subclass binds a null text.
     */
    protected IndexNameHolder mItemViewModel;

    protected ItemIndicesManageBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkboxQuestion1, TextView txtIndexName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxQuestion1 = checkboxQuestion1;
        this.txtIndexName = txtIndexName;
    }

    public abstract void setItemViewModel(IndexNameHolder itemViewModel);

    public IndexNameHolder getItemViewModel() {
        return mItemViewModel;
    }

    public static ItemIndicesManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_indices_manage, root, attachToRoot, null);
    }
}
