package unnamed;

import java.util.Collections;
import java.util.List;

public interface ItemStore {
    void setItems(ItemKey profile, List<ItemEntry> items);
    List<ItemEntry> getItems(ItemKey profile);

    /**
     * setItems discards its input. getItems returns an immutable empty list, so callers cannot add
     * to it.
     */
    ItemStore EMPTY = new ItemStore() {
        @Override
        public void setItems(ItemKey profile, List<ItemEntry> items) {
            return;
        }

        @Override
        public List<ItemEntry> getItems(ItemKey profile) {
            return Collections.emptyList();
        }
    };
}
