/*
 * Opens RestoreActivity from the password sheet's context with the extra "type" set to 1; the
 * sheet itself is left open.
 */
package app.kyc.document

import android.content.Intent
import android.view.View
import com.fenritro.emqapp2.ui.restore.RestoreActivity

public class ForgetPasswordClickListener(private val dialog: PasswordAuthBottomSheet) : View.OnClickListener {
    override fun onClick(v: View?) {
        val i = Intent(dialog.context, RestoreActivity::class.java)
        i.putExtra("type", 1)
        dialog.context.startActivity(i)
    }
}
