/*
 * Static setters that each write one dependency, a view model, view-model factory, layout manager
 * or adapter, straight into the matching field of a LayoutManagerRequest, overwriting any earlier
 * value without checks.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.lifecycle.ViewModelProvider;

public final class ComponentFieldInjector {

  public static void setViewModel(LayoutManagerRequest target, OrderLogsViewModel viewModel){
    target.viewModel = viewModel;
  }

  public static void setViewModelFactory(LayoutManagerRequest target, ViewModelProvider.Factory viewModelFactory){
    target.viewModelFactory = viewModelFactory;
  }

  public static void setLayoutManager(LayoutManagerRequest target, LinearLayoutManager layoutManager){
    target.layoutManager = layoutManager;
  }

  public static void setAdapter(LayoutManagerRequest target, OrderLogsAdapter adapter){
    target.adapter = adapter;
  }
}
