/*
 * Shows a long toast with the exception's message inserted into the error string resource. A null
 * message is replaced with empty text.
 */
package app.backup

import android.content.Context
import android.widget.Toast
import br.com.briderio.R

class ShowErrorToast(
    private val context: Context,
    private val exception: Exception
) {

    fun show() {
        Toast.makeText(
            context,
            context.getString(R.string.error, exception.message.orEmpty()),
            Toast.LENGTH_LONG
        ).show()
    }
}
