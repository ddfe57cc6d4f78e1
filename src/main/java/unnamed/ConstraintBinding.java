/*
 * Abstract binding whose constructor receives every view of its layout but keeps only the
 * coordinator layout as a field; the other views are accepted and then dropped.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ConstraintBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;

    public ConstraintBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout2, CoordinatorLayout coordinatorLayout, ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, TextView groupName, TextView groupName1, ImageView imageView2, TextView groupName2, TextView groupName3) {
        super(_bindingComponent, _root, _localFieldCount);
        // This is the only view retained, so code needing any of the other views must find them
        // through the root view.
        this.coordinatorLayout = coordinatorLayout;
    }
}
