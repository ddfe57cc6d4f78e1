/*
 * Abstract binding for a form layout whose constructor takes twenty-one views but stores only the
 * coordinator layout and the content loading progress bar, leaving the rest reachable only through
 * the root view.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.solnonex.xts.ui.textView.IconTextView;

public abstract class LoginFormBinding extends ViewDataBinding {

    /**
     * Not final and not assigned by the constructor, so it stays null until set after the binding
     * is built, and code that reads it earlier must handle null.
     */
    public EnterPinViewModel mViewModel;
    public final CoordinatorLayout coordinatorLayout;
    public final ContentLoadingProgressBar progressBar;
    /**
     * The first three arguments go to ViewDataBinding and the views after them are positional, so
     * a caller passing them in another order would store the wrong views in coordinatorLayout and
     * progressBar.
     */
    public LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout forgotContainer, ConstraintLayout topContainer, ConstraintLayout userLogin, Button signinbutton, CoordinatorLayout coordinatorLayout, EditText passwordInput, TextInputLayout userLayout, ImageView accountPassword, IconTextView forgotThePasswordback, ImageView imageView, ImageView imageView2, NestedScrollView loginCardView, ContentLoadingProgressBar progressBar, TextView randomUid, TextView source, TextView subFeedBack, TextView textView, TextView textView2, TextView textView3, TextView textView4, ImageView imageView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
    }
}
