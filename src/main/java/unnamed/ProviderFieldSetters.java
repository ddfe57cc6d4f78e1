/*
 * Static setters that each write one field of an OptionCalculatorSearchFragment, with no null
 * check; go by the field each one assigns. setPrimaryListener sets
 * optionCalculatorSearchViewModel, setSecondaryListener sets mViewModelFactory, setLayoutManager
 * sets layoutManager and setHeaderAdapter sets optionCalculatorSearchAdapter. Calling a setter
 * again replaces the earlier value.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.lifecycle.ViewModelProvider;

public final class ProviderFieldSetters {
	public static void setPrimaryListener(OptionCalculatorSearchFragment optionCalculatorSearchFragment_, SearchPresenter searchPresenter) {
		optionCalculatorSearchFragment_.optionCalculatorSearchViewModel = searchPresenter;
	}

	public static void setSecondaryListener(OptionCalculatorSearchFragment optionCalculatorSearchFragment_, ViewModelProvider.Factory factory) {
		optionCalculatorSearchFragment_.mViewModelFactory = factory;
	}

	public static void setLayoutManager(OptionCalculatorSearchFragment optionCalculatorSearchFragment_, LinearLayoutManager linearLayoutManager) {
		optionCalculatorSearchFragment_.layoutManager = linearLayoutManager;
	}

	public static void setHeaderAdapter(OptionCalculatorSearchFragment optionCalculatorSearchFragment_, InstrumentSearchAdapter instrumentSearchAdapter) {
		optionCalculatorSearchFragment_.optionCalculatorSearchAdapter = instrumentSearchAdapter;
	}
}
