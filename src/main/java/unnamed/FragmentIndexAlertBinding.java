/*
 * Carries an IndexAlertViewModel for a layout whose binding superclass is IndexAlertBinding. Bit
 * 0x2 of mDirtyFlags comes from invalidateAll, which the constructor calls last, and bit 0x1 comes
 * from setViewModel. executeBindings clears both, and hasPendingBindings reads the mask under the
 * same lock. setVariable accepts id 36 and forwards the cast value to setViewModel.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentIndexAlertBinding extends IndexAlertBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    protected IndexAlertViewModel mViewModel;
    public long mDirtyFlags = -1L;

    public FragmentIndexAlertBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public FragmentIndexAlertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (36 == variableId) {
            setViewModel((IndexAlertViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(IndexAlertViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of id 36, the same id setVariable matches, before the rebind request.
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public IndexAlertViewModel getViewModel() {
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
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after construction the mask is 0x2, so this returns true; after
            // executeBindings it is 0 and this returns false.
            return mDirtyFlags != 0L;
        }
    }
}
