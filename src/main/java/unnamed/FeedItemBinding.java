package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;

public class FeedItemBinding extends FeedItemBindingBase {
    
    public static final ViewDataBinding.j sIncludes = null;
    /**
     * Each number is the index this class reads from the bindings array. For example, R.id.image
     * is 2 and bindings[2] is cast to ImageView, so change both together.
     */
    public static final SparseIntArray sViewsWithIds;
    
    /**
     * Starts with every bit set, so it reads as dirty before f() runs.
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
    }
    
    public FeedItemBinding(BindingComponent bindingComponent, View root) {
        // 11 is one more than the highest index, 10; index 0 is the root, cast to CardView.
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 11,
                sIncludes, sViewsWithIds));
    }
    
    public FeedItemBinding(BindingComponent bindingComponent, View root,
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
        );
        cardView.setTag(null);
        a(root);
        f();
    }
    
    // Marks all bindings as dirty.
    @Override
    public void f() {
        synchronized(this) {
                // Any nonzero value makes e() return true until a() clears it.
                mDirtyFlags = 1L;
        }
        g();
    }
    
    // Reports whether any binding is still dirty.
    @Override
    public boolean e() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    // Clears the dirty flags; this layout binds no expressions.
    @Override
    public void a() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // Accepts any variable id; this layout has no variables to store.
    @Override
    public boolean a(int variableId, Object variable)  {
        return true;
    }

    // No observed fields, so a field change never needs a rebind.
    @Override
    public boolean b(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
