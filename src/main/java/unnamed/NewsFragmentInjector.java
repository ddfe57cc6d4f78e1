package unnamed;

import com.solnonex.xts.view.news.NewsFragment;

public interface NewsFragmentInjector extends an4<NewsFragment> {
    abstract class Builder extends an4.a<NewsFragment> {
    }
}
