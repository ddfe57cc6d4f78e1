/*
 * Binds a positions child row through the ChildPositionRowBinding base, which receives the nine
 * registered child views and holds mItem and mViewModel. Its setters store a GroupData or a
 * PositionViewModel, mark a dirty bit and request a rebind. executeBindings only clears those
 * bits, so this class attaches no listeners and sets no values on the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class RowChildSubPositionBinding extends ChildPositionRowBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 9 match the order of the view arguments passed to the base constructor, so
     * changing one requires the same change in the other.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tradeBlockIcEdit, 1);
        sViewsWithIds.put(R.id.blockIcSell, 2);
        sViewsWithIds.put(R.id.icSell, 3);
        sViewsWithIds.put(R.id.lblSell, 4);
        sViewsWithIds.put(R.id.icBuy, 5);
        sViewsWithIds.put(R.id.lblBuy, 6);
        sViewsWithIds.put(R.id.blockIcConvert, 7);
        sViewsWithIds.put(R.id.icConvert, 8);
        sViewsWithIds.put(R.id.lblConvert, 9);
    }
    public long mDirtyFlags = -1L;

    public RowChildSubPositionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public RowChildSubPositionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the registered view in the layout has another
        // type.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[5]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (ImageView) bindings[8]
                , (TextView) bindings[9]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 39 and 109 match the other rows, but the view model must be a PositionViewModel;
        // another type throws ClassCastException, and unknown ids return false.
        if (39 == variableId) {
            setItem((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        } else if (109 == variableId) {
            setViewModel((PositionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(AbstractExpandableDataProvider.Companion.GroupData item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PositionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags are touched, so hasPendingBindings turns false after a pass even
            // though the stored item and view model are not read here.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them, so a full invalidation drops
            // any pending item or view-model bits.
            mDirtyFlags = 0x4L;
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
