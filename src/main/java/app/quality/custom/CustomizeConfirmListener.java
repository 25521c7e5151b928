/*
 * A confirm-button handler that reaches the presenter's custom quality view through a static
 * accessor and tells it the selection changed.
 */
package app.quality.custom;

import android.content.DialogInterface;

/**
 * Confirming the prompt applies the stream, resolution, frame rate and bit rate chosen in the
 * custom quality editor.
 */
public class CustomizeConfirmListener implements DialogInterface.OnClickListener {
    public final QualityPresenter presenter;

    public CustomizeConfirmListener(QualityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null view means the confirm does nothing. The accessor is called a second time to make
        // the call itself.
        if (QualityPresenter.getCustomQualityView(presenter) != null) {
            QualityPresenter.getCustomQualityView(presenter).notifySelectionChanged();
        }
    }
}
