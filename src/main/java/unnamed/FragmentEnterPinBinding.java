/*
 * Fills the LoginFormBinding view fields for a PIN-entry layout. Of the views that base class
 * takes, only the verify button, the PIN field, its input layout and the root are found in this
 * layout; every other slot is passed as null. The EnterPinViewModel arrives through variable id 20
 * and is kept in the inherited mViewModel field. mDirtyFlags uses 0x1 for a new model and 0x2 for
 * a full invalidation, and executeBindings clears both without writing to any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.google.android.material.textfield.TextInputLayout;
import com.solnonex.xts.ui.textView.IconTextView;

public class FragmentEnterPinBinding extends LoginFormBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array where mapBindings puts the view with that
        // id, so these numbers must match the indices read in the constructor.
        sViewsWithIds.put(R.id.btnVerifyPin, 1);
        sViewsWithIds.put(R.id.editPin, 2);
        sViewsWithIds.put(R.id.editTextPin, 3);
    }
    public long mDirtyFlags = -1L;

    public FragmentEnterPinBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots: index 0 is read as the CoordinatorLayout, and indices 1 to 3 hold
        // the views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentEnterPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order. Views this layout lacks are passed as
        // null, and the four found views are cast from their mapped slots, so changing one of
        // those view types in the layout fails here with ClassCastException.
        super(bindingComponent, root, 0
                , (ConstraintLayout) null
                , (ConstraintLayout) null
                , (ConstraintLayout) null
                , (Button) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (EditText) bindings[2]
                , (TextInputLayout) bindings[3]
                , (ImageView) null
                , (IconTextView) null
                , (ImageView) null
                , (ImageView) null
                , (NestedScrollView) null
                , (ContentLoadingProgressBar) null
                , (TextView) null
                , (TextView) null
                , (TextView) null
                , (TextView) null
                , (TextView) null
                , (TextView) null
                , (TextView) null
                , (ImageView) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (20 == variableId) {
            setViewModel((EnterPinViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(EnterPinViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public EnterPinViewModel getViewModel() {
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
