/*
 * Function object: calling ContractExpirationMapper(response) returns the response's
 * contractExpiration, or null when the response is null.
 */
package unnamed

import com.solnonex.xts.data.models.search.InstrumentByIdResponse

 class ContractExpirationMapper
{
    companion object: (InstrumentByIdResponse?) -> String? {
        override fun invoke(instumentByIdResponse: InstrumentByIdResponse?): String? {

            return instumentByIdResponse?.contractExpiration

        }
    }

}
