/*
 * Keeps search results whose displayName contains the search text or whose strike price, as a
 * string, equals it exactly. Both tests are case-sensitive. An empty search text matches every
 * record, because any displayName contains the empty string.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class DisplayNameOrStrikeFilter(searchString: String) : Predicate<SearchInstrumentResponse> {

    private val searchText: String

    init {
        searchText = searchString
    }

    override fun apply(searchinstrumentresponse: SearchInstrumentResponse): Boolean {
        if(searchinstrumentresponse.displayName.contains(searchText) || searchinstrumentresponse.strikePrice.toString() == searchText){
           return true
        }
        return false

    }
}
