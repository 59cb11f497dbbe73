/*
 * Predicate that is true when a recipient account's type and partner both match the given
 * method's, ignoring letter case.
 */
package app.core.sendmoney

import com.fenritro.emqapp2.data.api.`in`.RecipientAccountInV4
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method

class MethodMatcher(private val method: Method) : (RecipientAccountInV4) -> Boolean {

    override fun invoke(recipientAccount: RecipientAccountInV4): Boolean {
        return recipientAccount.type.equals(method.type,
                                            true) && recipientAccount.partner.equals(
          method.partner, true)
    }

}
