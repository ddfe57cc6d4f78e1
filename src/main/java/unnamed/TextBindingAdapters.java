package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The app's binding adapters: a list bound to a RecyclerView goes to its adapter.
 */
public final class TextBindingAdapters {

    /**
     * An adapter that shows a bound list (clearItems, then addItems with the new list).
     */
    public interface BindableAdapter<T> {
        void clearItems();

        void addItems(List<T> items);
    }

    private TextBindingAdapters() {
    }

    /**
     * Hands the items to the recycler view's adapter; a null list empties it. Without an adapter
     * that takes lists, the adapter is only told that its data changed.
     */
    @SuppressWarnings("unchecked")
    public static <T> void bindItems(RecyclerView recyclerView, List<T> items) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof BindableAdapter) {
            BindableAdapter<T> bindable = (BindableAdapter<T>) adapter;
            bindable.clearItems();
            if (items != null) {
                bindable.addItems(items);
            }
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The same binding under the name the logs screen's binding uses. */
    public static <T> void setItems(RecyclerView recyclerView, List<T> items) {
        bindItems(recyclerView, items);
    }
}
