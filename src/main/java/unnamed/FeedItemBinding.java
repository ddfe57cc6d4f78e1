package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;

public class FeedItemBinding extends ItemCustomNewsBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each number is the index this class reads from the bindings array. For example, R.id.image
     * is 2 and bindings[2] is cast to ImageView, so change both together.
     */
    public static final SparseIntArray sViewsWithIds;
    
    /**
     * Starts with every bit set, so it reads as dirty before invalidateAll() runs.
     */
    public long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.provider, 5);
        sViewsWithIds.put(R.id.feedProviderValue, 6);
        sViewsWithIds.put(R.id.txtTime, 7);
        sViewsWithIds.put(R.id.lbl_vertical_bar, 8);
        sViewsWithIds.put(R.id.txtDate, 9);
        sViewsWithIds.put(R.id.link, 10);
        sViewsWithIds.put(R.id.clickLayout, 11);
        sViewsWithIds.put(R.id.expandLayout, 12);
    }
    
    public FeedItemBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is one more than the highest index, 12; index 0 is the root, cast to CardView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13,
                sIncludes, sViewsWithIds));
    }
    
    public FeedItemBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The argument order follows the base constructor, not the index order. A view of another
        // type makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (View) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[12]
        );
        cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    // Marks all bindings as dirty.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings() return true until executeBindings() clears it.
                mDirtyFlags = 1L;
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
    
    // Clears the dirty flags; this layout binds no expressions.
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // Accepts any variable id; this layout has no variables to store.
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    // No observed fields, so a field change never needs a rebind.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
