/*
 * Keeps the given scanner string and exposes it through an observable, bindable results field.
 */
package unnamed

class ScannerHolder (scanner: String) {

    private val query : String
    val results : androidx.databinding.ObservableField<String>

    init {
      query = scanner
       results = androidx.databinding.ObservableField(scanner)
    }
}
