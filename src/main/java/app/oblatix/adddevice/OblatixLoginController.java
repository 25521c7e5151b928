/*
 * Builds the login page of the cloud-account tab on the same title bar that
 * OblatixDeviceListController uses, choosing between the activity's content title bar and the
 * page's own. The open-login button goes through a debounced listener that either shows a one-time
 * guide tip or opens the login page. showLogin and hideLogin toggle the login layout, and
 * showLogin also hides the right button. The tip dialog shows its message with a tinted, clickable
 * link span.
 */
package app.oblatix.adddevice;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.widget.CommonDialog;

public class OblatixLoginController {

    public Context context;
    public ICloudFragment host;
    public View rootView;

    public ImageView leftButton;
    public ImageView rightButton;
    public TextView titleView;

    public ProgressBar verifyProgress;
    public InputMethodManager inputManager;

    public boolean tipEnabled = true;
    public FrameLayout loginLayout;
    public Button openLoginPageButton;
    public View.OnClickListener rightClickListener;

    public OblatixLoginController(ICloudFragment controller) {
        host = controller;
        rootView = host.getContentView();
        context = host.getContext();

        // initViews fills the view fields that bindListeners then attaches listeners to, so this
        // order is required.
        initViews();
        bindListeners();
    }

    /**
     * Static forwarders for code that holds only a controller reference.
     */
    public static void openPrivacyTip(OblatixLoginController loginController) {
        loginController.showPrivacyTip();
    }

    public static Context getContext(OblatixLoginController loginController) {
        return loginController.context;
    }

    public void hideLogin() {
        loginLayout.setVisibility(View.GONE);
    }

    public final void bindListeners() {
        // 1000 is the interval handed to DebouncedClickListener for this button.
        openLoginPageButton.setOnClickListener(new OblatixLoginDebounceClickListener(this, 1000));
        rightButton.setOnClickListener(rightClickListener);
    }

    public void showLogin() {
        loginLayout.setVisibility(View.VISIBLE);
        // Hidden again here because the list controller's onShow may have made it visible on the
        // shared bar.
        rightButton.setVisibility(View.INVISIBLE);

        // Restores clickability in case the button was disabled earlier; a clickable button is
        // left as it is.
        if (!openLoginPageButton.isClickable()) {
            openLoginPageButton.setClickable(true);
        }
    }

    public final void initViews() {
        inputManager = (InputMethodManager)host.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        FrameLayout toolBarContainer = host.getRootActivity().getFragmentContainer();
        RelativeLayout toolBar = (RelativeLayout)this.rootView.findViewById(R.id.title_bar);

        // Same choice as OblatixDeviceListController.bindViews, so both controllers end up holding
        // the same title views; leftButton is set only in the else branch and stays null
        // otherwise.
        if (CustomApplication.getInstance().getMonitor().usesContentTitleBar()) {
            toolBarContainer.setVisibility(View.VISIBLE);
            toolBar.setVisibility(View.GONE);
            titleView = (TextView)toolBarContainer.findViewById(R.id.content_title);
            rightButton = (ImageView)toolBarContainer.findViewById(R.id.content_right_button);
        } else {
            toolBar.setVisibility(View.VISIBLE);
            toolBarContainer.setVisibility(View.GONE);
            titleView = (TextView)this.rootView.findViewById(R.id.base_center_title);
            rightButton = (ImageView)this.rootView.findViewById(R.id.base_right_button);
            leftButton = (ImageView)this.rootView.findViewById(R.id.base_left_button);
            leftButton.setVisibility(View.INVISIBLE);
        }

        titleView.setText(R.string.kCloudAccount);
        // The right button starts hidden on this page. OblatixDeviceListController makes it visible
        // again in onShow.
        rightButton.setVisibility(View.INVISIBLE);

        loginLayout = (FrameLayout)this.rootView.findViewById(R.id.oblatix_login_layout);
        verifyProgress = (ProgressBar)this.rootView.findViewById(R.id.devicemanager_load_verify_code_pb);
        openLoginPageButton = (Button)this.rootView.findViewById(R.id.open_oblatix_login_page_button);
    }

    /**
     * The message is a fixed English sentence followed by a store link; only the link part gets a
     * colour span and a PrivacyLinkSpan.
     */
    public final void showPrivacyTip() {
        String privacyUrl = "https://play.google.com/store/apps/details?id=com.example";
        String alertMsg = "Check out our new APP for better user experience! " + privacyUrl;

        SpannableString ss = new SpannableString(alertMsg);
        Pattern p = Pattern.compile(privacyUrl);
        Matcher m = p.matcher(alertMsg);
        // characters 50..107 are the link part of the message
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_3894e9)), 50, 107, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets are literals: the leading sentence with its trailing space is 50 characters
        // and the link 57, so 50 to 107 covers exactly the link; editing either string means
        // recomputing both numbers.
        ss.setSpan(new PrivacyLinkSpan(this), 50, 107, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = new TextView(context);
        textView.setText(ss);
        // LinkMovementMethod is what makes a TextView pass taps to clickable spans such as
        // PrivacyLinkSpan; without it the link would only be coloured text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(R.string.kPrompt);
        builder.setCustomContent(textView);
        // Confirm goes to OblatixPromptConfirmListener; no negative button is added.
        builder.setPositiveButton(R.string.kConfirm, new OblatixPromptConfirmListener(this));
        CommonDialog dialog = builder.create();
        dialog.show();
    }
}
