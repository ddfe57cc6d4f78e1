/*
 * Abstract binding that exposes the notification layout's horizontal RecyclerView as a final
 * field, set once by the constructor.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentNotificationBinding extends ViewDataBinding {
    public final RecyclerView recyclerHorizontalView;

    protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerHorizontalView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerHorizontalView = recyclerHorizontalView;
    }
}
