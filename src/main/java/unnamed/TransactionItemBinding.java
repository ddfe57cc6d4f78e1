/*
 * Holds direct references to the views of one transaction row, so code can set the amount, bank,
 * time, transaction id, mode and status texts without looking views up. The constructor hands the
 * binding component, root view and local field count to ViewDataBinding, then stores each view in
 * its own final field.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so a subclass supplies the views; each field is final and set once in the constructor.
 */
public abstract class TransactionItemBinding extends ViewDataBinding {
    public final ConstraintLayout amountLayout;
    public final TextView amountText;
    public final TextView amountValue;
    public final TextView bankName;
    public final ConstraintLayout container;
    /**
     * Typed as a plain View rather than a TextView or layout, so only View methods apply to it.
     */
    public final View dragHandle1;
    public final ConstraintLayout headerView;
    public final ConstraintLayout layout1;
    public final ConstraintLayout layout2;
    public final ConstraintLayout layout3;
    public final TextView timeText;
    public final TextView transactionIdText;
    public final TextView transactionIdValue;
    public final TextView transactionModeText;
    public final TextView transactionModeValue;
    public final TextView transactionStatusText;
    public final TextView transactionStatusValue;

    /**
     * Views are stored by parameter position, and many neighbours share a type, so two swapped
     * TextView arguments still compile but bind the wrong views.
     */
    protected TransactionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout amountLayout, TextView amountText, TextView amountValue, TextView bankName, ConstraintLayout container, View dragHandle1, ConstraintLayout headerView, ConstraintLayout layout1, ConstraintLayout layout2, ConstraintLayout layout3, TextView timeText, TextView transactionIdText, TextView transactionIdValue, TextView transactionModeText, TextView transactionModeValue, TextView transactionStatusText, TextView transactionStatusValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountLayout = amountLayout;
        this.amountText = amountText;
        this.amountValue = amountValue;
        this.bankName = bankName;
        this.container = container;
        this.dragHandle1 = dragHandle1;
        this.headerView = headerView;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.timeText = timeText;
        this.transactionIdText = transactionIdText;
        this.transactionIdValue = transactionIdValue;
        this.transactionModeText = transactionModeText;
        this.transactionModeValue = transactionModeValue;
        this.transactionStatusText = transactionStatusText;
        this.transactionStatusValue = transactionStatusValue;
    }
}
