package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ProviderFieldSetters {
	public static void setPrimaryListener(OptionCalculatorSearchFragment optionCalculatorSearchFragment_, SearchPresenter searchPresenter) {
		optionCalculatorSearchFragment_.viewModel3 = searchPresenter;
	}

	public static void setSecondaryListener(OptionCalculatorSearchFragment optionCalculatorSearchFragment_, ModelProvider.Factory factory) {
		optionCalculatorSearchFragment_.viewModelFactory = factory;
	}

	public static void setLayoutManager(OptionCalculatorSearchFragment optionCalculatorSearchFragment_, LinearLayoutManager linearLayoutManager) {
		optionCalculatorSearchFragment_.layoutManager = linearLayoutManager;
	}

	public static void setHeaderAdapter(OptionCalculatorSearchFragment optionCalculatorSearchFragment_, InstrumentSearchAdapter instrumentSearchAdapter) {
		optionCalculatorSearchFragment_.searchAdapter = instrumentSearchAdapter;
	}
}
