/*
 * Turns a search result's integer optionType into the name SettingsCache.getOptionType holds for
 * it. The lookup uses the code's decimal string.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object OptionTypeNameMapper : Mapper<SearchInstrumentResponse, String> {
    override fun apply(searchinstrumentresponse: SearchInstrumentResponse): String {
        return SettingsCache.getOptionType(
            searchinstrumentresponse.optionType.toString()
        ).toString()
    }
}
