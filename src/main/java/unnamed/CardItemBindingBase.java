/*
 * Holds the views of a card item layout: two constraint blocks, the card, and text views for the
 * index name and the time. The constructor passes its first three arguments to ViewDataBinding and
 * stores each view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBindingBase extends ViewDataBinding {
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final CardView cardView;
    public final TextView txtIndexName;
    public final TextView txtTime;

    protected CardItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block1, ConstraintLayout block2, CardView cardView, TextView txtIndexName, TextView txtTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block1 = block1;
        this.block2 = block2;
        this.cardView = cardView;
        this.txtIndexName = txtIndexName;
        this.txtTime = txtTime;
    }

    /**
     * Left to subclasses, which bind the row to a SpinnerViewModel.
     */
    public abstract void setViewModel(SpinnerViewModel viewModel);
}
