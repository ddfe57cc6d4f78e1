/*
 * Dagger injector type for RssNewsFragment, with an abstract builder that Dagger implements.
 */
package unnamed;

import com.solnonex.xts.view.news.rssNews.RssNewsFragment;
import dagger.android.AndroidInjector;

public interface NewsFragmentInjector extends AndroidInjector<RssNewsFragment> {
    abstract class Builder extends AndroidInjector.Builder<RssNewsFragment> {
    }
}
