/*
 * The link target is the exact text the span covers, read back on each tap.
 */
package app.oblatix.adddevice;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * The link part of the privacy tip: a tap opens the address it covers.
 */
public class PrivacyLinkSpan extends ClickableSpan {
    public final OblatixLoginController controller;

    public PrivacyLinkSpan(OblatixLoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View widget) {
        Spanned text = (Spanned) ((TextView) widget).getText();
        // Works only when the span sits in a TextView whose text is Spanned, and the covered
        // characters are parsed as they are.
        String url = text.subSequence(text.getSpanStart(this), text.getSpanEnd(this)).toString();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A new task is required to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OblatixLoginController.getContext(controller).startActivity(intent);
    }
}
