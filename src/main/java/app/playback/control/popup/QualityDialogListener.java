/*
 * Hands the quality dialog's chosen compress setting and its changed flag to the controller on a
 * dialog button click, ignoring which button was pressed.
 */
package app.playback.control.popup;

import android.content.DialogInterface;

public class QualityDialogListener implements DialogInterface.OnClickListener {

    public final QualityController controller;

    public QualityDialogListener(QualityController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.applyStreamQuality(QualityController.getQualityDialog(controller).getPlaybackShowCompress(),
                QualityController.getQualityDialog(controller).hasChanges());
    }

}
