/*
 * Stores OkHttp Cookie lists per URL. EMPTY discards every set call and returns an empty list for
 * any URL.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface ItemStore {
    void setItems(HttpUrl profile, List<Cookie> items);
    List<Cookie> getItems(HttpUrl profile);

    ItemStore EMPTY = new ItemStore() {
        @Override
        public void setItems(HttpUrl profile, List<Cookie> items) {
            return;
        }

        @Override
        public List<Cookie> getItems(HttpUrl profile) {
            // Collections.emptyList() is immutable, so callers must copy it before adding.
            return Collections.emptyList();
        }
    };
}
