/*
 * Binds an IndicesManageViewModel to a layout whose RecyclerView is held by the
 * FragmentManageIndicesBinding superclass. The id table maps R.id.recyclerViewListIndices to slot
 * 1, and mapBindings fills a two-slot array. Slot 1 goes to the superclass constructor, which
 * stores it in its final recyclerViewListIndices field. The constructor then invalidates, setting
 * dirty bit 0x2; setVariable with id 49 or setViewModel adds 0x1, and executeBindings zeroes the
 * mask.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.arhamshare.xts.R;

public class FragmentIndicesManageBinding extends FragmentManageIndicesBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerViewListIndices, 1);
    }
    protected IndicesManageViewModel mViewModel;
    public long mDirtyFlags = -1L;

    public FragmentIndicesManageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public FragmentIndicesManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list must be passed through super because the field is final in the superclass and
        // cannot be set afterward.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (49 == variableId) {
            setViewModel((IndicesManageViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(IndicesManageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Null until a view model is set.
     */
    public IndicesManageViewModel getViewModel() {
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
            return mDirtyFlags != 0L;
        }
    }
}
