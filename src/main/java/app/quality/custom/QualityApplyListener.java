/*
 * A dialog click handler that opens the presenter's customize dialog for any button index, instead
 * of applying anything itself.
 */
package app.quality.custom;

import android.content.DialogInterface;

/**
 * Confirming the custom quality editor asks once more before the device is changed.
 */
public class QualityApplyListener implements DialogInterface.OnClickListener {
    public final QualityPresenter presenter;

    public QualityApplyListener(QualityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Goes through QualityPresenter's static method, passing the presenter held since
        // construction.
        QualityPresenter.openCustomizeDialog(presenter);
    }
}
