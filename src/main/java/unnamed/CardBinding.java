package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;

public class CardBinding extends CardItemBindingBase {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    
    public long mDirtyFlags = -1L;
    
    public final ConstraintLayout rootLayout;
    
    static {
        // Each number is the index read from the bindings array. For example, R.id.txtTime is 5
        // and bindings[5] is cast to TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.block_1, 1);
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.block_2, 3);
        sViewsWithIds.put(R.id.txtIndexName, 4);
        sViewsWithIds.put(R.id.txtTime, 5);
    }
    
    public CardBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is one more than the highest index, 5; index 0 is the root layout kept in rootLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }
    
    public CardBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The base receives views in its own parameter order, not index order.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[3]
                , (CardView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    // Marks all bindings as dirty.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value, here 2, keeps hasPendingBindings() true until executeBindings() clears it.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }
    
    // Reports whether any binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    // Clears the dirty flags; no view reads the view model.
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // Sets a binding variable; variable id 109 is the view model.
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // A value under id 109 that is not a SpinnerViewModel throws ClassCastException; every other
        // id returns false.
        if (109 == variableId) {
            setViewModel((SpinnerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setViewModel(SpinnerViewModel ViewModel) {
    }

    // No observed fields, so a field change never needs a rebind.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
