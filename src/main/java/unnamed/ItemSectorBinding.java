/*
 * Binds a sector row without mapping any child views. A SectorItemViewModel is set through
 * setViewModel or setVariable, and each binding pass looks up the name and percent-change text
 * views by id and writes the model's values into them. Setting the model sets bit 0x1,
 * invalidateAll sets 0x2, and executeBindings ignores which bit is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public class ItemSectorBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    protected SectorItemViewModel mViewModel;
    public long mDirtyFlags = -1L;

    public ItemSectorBinding(DataBindingComponent bindingComponent, View root) {
        // There is one slot, for the root; the empty id map captures no child views, which is why
        // executeBindings uses findViewById.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ItemSectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 109 selects the view model; other ids return false.
        if (109 == variableId) {
            setViewModel((SectorItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(SectorItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public SectorItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        SectorItemViewModel viewModel = mViewModel;
        TextView name = getRoot().findViewById(R.id.txtSectorName);
        TextView change = getRoot().findViewById(R.id.txtSectorChange);
        // The null checks skip a view not found under the root; a null model passes null text,
        // which clears both views.
        if (name != null) name.setText(viewModel != null ? viewModel.getName() : null);
        if (change != null) change.setText(viewModel != null ? viewModel.getPercentChange() : null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the full-invalidation bit; hasPendingBindings stays true until the next
            // executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public static ItemSectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_sector, root, attachToRoot, null);
    }
}
