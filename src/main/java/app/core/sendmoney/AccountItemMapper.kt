/*
 * Turns each recipient account into an adapter account item paired with the fixed method given at
 * construction, so it can be passed straight to map.
 */
package app.core.sendmoney

import app.recipient.methods.PayoutMethodAdapter
import com.fenritro.emqapp2.data.api.`in`.RecipientAccountInV4
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method

internal class AccountItemMapper(private val method: Method) :
    (RecipientAccountInV4) -> PayoutMethodAdapter.AccountMethod {

    override fun invoke(recipientAccount: RecipientAccountInV4): PayoutMethodAdapter.AccountMethod {
        return PayoutMethodAdapter.AccountMethod(method, recipientAccount)
    }
}
