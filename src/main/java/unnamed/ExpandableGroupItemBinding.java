/*
 * Data-binding class for an expandable transaction group row. The static table maps 17 layout view
 * IDs to slots in the array that mapBindings fills, and the constructors hand those views to the
 * superclass. Only variable id 40 is accepted, routed to setGroupData. mDirtyFlags tracks pending
 * work: invalidateAll sets it to 2, a whole-object change of the group data ORs in 1, and
 * executeBindings resets it to 0 without touching any view. Every read or write of the flags is
 * synchronized on the binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class ExpandableGroupItemBinding extends TransactionItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final ConstraintLayout mRoot;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        // Each entry maps a view ID to its index in the bindings array; index 0 is left for the
        // root layout, so the IDs use indexes 1 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drag_handle1, 1);
        sViewsWithIds.put(R.id.headerView, 2);
        sViewsWithIds.put(R.id.bankName, 3);
        sViewsWithIds.put(R.id.timeText, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.layout1, 6);
        sViewsWithIds.put(R.id.transactionIdText, 7);
        sViewsWithIds.put(R.id.transactionIdValue, 8);
        sViewsWithIds.put(R.id.layout2, 9);
        sViewsWithIds.put(R.id.transactionModeText, 10);
        sViewsWithIds.put(R.id.transactionModeValue, 11);
        sViewsWithIds.put(R.id.amountLayout, 12);
        sViewsWithIds.put(R.id.amountText, 13);
        sViewsWithIds.put(R.id.amountValue, 14);
        sViewsWithIds.put(R.id.layout3, 15);
        sViewsWithIds.put(R.id.transactionStatusText, 16);
        sViewsWithIds.put(R.id.transactionStatusValue, 17);
    }

    public ExpandableGroupItemBinding(DataBindingComponent bindingComponent, View view) {
        // 18 is the array length: the root at index 0 plus the 17 indexes from sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, sIncludes, sViewsWithIds));
    }

    public ExpandableGroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super is the number of observable local fields; field 0 is the group
        // data handled in onFieldChange.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[3], (ConstraintLayout) bindings[5], (View) bindings[1], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[15], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[16], (TextView) bindings[17]);
        // -1 marks every bit dirty until invalidateAll replaces it with 2 at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        // The root's layout tag is needed only while mapBindings runs, so it is cleared before
        // setRootTag attaches this binding to the root.
        this.mRoot.setTag((Object) null);
        setRootTag(root);
        // Schedules the first rebind so the row is bound once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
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
        // Returning false for other ids lets the caller know this binding has no such variable.
        if (40 != variableId) {
            return false;
        }
        setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
        return true;
    }

    public void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id cannot belong to this binding.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeGroupData((AbstractExpandableDataProvider.Companion.GroupData) object, fieldId);
    }

    public final boolean onChangeGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData, int fieldId) {
        // Field id 0 is reported when the whole observable changes; a change to a single property
        // is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        // With no bound expressions, binding just consumes the dirty flags so hasPendingBindings
        // reports false afterwards.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
