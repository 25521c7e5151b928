/*
 * Builds the delete confirmation dialog: a prompt title, the delete question with a question mark
 * appended, a confirm button that runs the given callback, and a cancel button that does nothing.
 */
package app.images;

import android.content.Context;

import com.NORLEFEN.NVMS7000.R;

import app.ui.widget.CommonDialog;

public class DeleteDialogFactory {
    public static CommonDialog createDeleteDialog(Context context, VoidCallback callback) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.kPrompt));
        builder.setMessage(context.getResources().getString(R.string.kConformDelete) + "?");
        builder.setPositiveButton(R.string.kConfirm, new ConfirmDeleteListener(callback));
        builder.setNegativeButton(R.string.kCancel, new NoOpClickListener());
        return builder.create();
    }
}
