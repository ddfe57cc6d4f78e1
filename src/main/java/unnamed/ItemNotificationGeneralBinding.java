/*
 * Declares the four text views of the item_notification_general row, time, date, title and
 * description, with no bound variable. A subclass maps and passes them through the protected
 * constructor, and inflate creates the concrete binding from the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class ItemNotificationGeneralBinding extends ViewDataBinding {
    public final TextView txtTime;
    public final TextView txtDate;
    public final TextView title;
    public final TextView description;

    /**
     * Views are taken in field order, which the subclass must follow.
     */
    protected ItemNotificationGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtTime, TextView txtDate, TextView title, TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTime = txtTime;
        this.txtDate = txtDate;
        this.title = title;
        this.description = description;
    }

    public static ItemNotificationGeneralBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_notification_general, root, attachToRoot, null);
    }
}
