/*
 * Data-binding class for a reward row with three text views, mapped from layout IDs to slots 1 to
 * 3 and passed to the superclass, with slot 0 as the root. It declares no variables or observed
 * fields: setVariable returns true for every id, onFieldChange reports no change, and
 * executeBindings only clears the flag that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;

public class RedeemRewardRowBinding extends ItemRewardsBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final ConstraintLayout mRoot;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtNameRowRedeemRewards, 1);
        sViewsWithIds.put(R.id.txtContactRowRedeemRewards, 2);
        sViewsWithIds.put(R.id.txtStatusRowRedeemRewards, 3);
    }

    public RedeemRewardRowBinding(DataBindingComponent bindingComponent, View view) {
        // 4 is the array length: the root plus the three table entries.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public RedeemRewardRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields; super receives the contact, name and status views, taken from
        // indexes 2, 1 and 3.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        // -1 marks everything dirty until invalidateAll sets the flag to 1.
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can mark this binding dirty.
        return false;
    }
}
