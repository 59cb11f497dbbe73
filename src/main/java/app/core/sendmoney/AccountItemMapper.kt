package app.core.sendmoney

import app.recipient.methods.PayoutMethodAdapter
import com.fenritro.emqapp2.data.api.`in`.RecipientAccountInV4
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method

class AccountItemMapper(private val method: Method) :
    (RecipientAccountInV4) -> PayoutMethodAdapter.PayoutMethodItem {

    /**
     * Every account is wrapped with the single method given at construction.
     */
    override fun invoke(recipientAccount: RecipientAccountInV4): PayoutMethodAdapter.PayoutMethodItem {
        return PayoutMethodAdapter.PayoutMethodItem(method, recipientAccount)
    }
}
