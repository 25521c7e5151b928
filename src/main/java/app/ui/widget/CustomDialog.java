/*
 * Builds a message dialog from the qr_code_dialog layout. The constructor inflates the layout and
 * stores its views, and Builder.create then configures them from the collected text, listeners and
 * flags before setting the inflated view as the content. Button clicks go through four small
 * View.OnClickListener classes, which call the Builder's listener when one was set and then cancel
 * the dialog. A button without text is hidden and the other one gets the single-button background;
 * when neither button has text, the whole button area is hidden. showLoadingDialog is a separate
 * helper that builds and shows a plain AlertDialog holding a spinner.
 */
package app.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

public class CustomDialog extends Dialog {

    public int theme;
    /**
     * This and canceledOnTouchOutside start false, so a freshly constructed dialog cannot be
     * dismissed by back or by an outside touch until create applies the Builder's flags.
     */
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public View contentView;
    public LinearLayout contentLayout;
    public LinearLayout dividerLayout;
    public LinearLayout buttonLayout;
    public TextView titleView;
    public TextView messageView;
    public Button negativeButton;
    public Button positiveButton;

    /**
     * initViews runs here, so every view field is already set once the object exists.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.theme = R.style.CustomDialogLightTheme;
        this.cancelable = false;
        this.canceledOnTouchOutside = false;
        initViews(context);
    }

    /**
     * These static accessors are how the Builder reads the dialog's view fields.
     */
    public static View getContentView(CustomDialog customDialog) {
        return customDialog.contentView;
    }

    public static TextView getTitleView(CustomDialog customDialog) {
        return customDialog.titleView;
    }

    public static TextView getMessageView(CustomDialog customDialog) {
        return customDialog.messageView;
    }

    public static Button getPositiveButtonOf(CustomDialog customDialog) {
        return customDialog.positiveButton;
    }

    public static Button getNegativeButtonOf(CustomDialog customDialog) {
        return customDialog.negativeButton;
    }

    public static LinearLayout getDividerLayoutOf(CustomDialog customDialog) {
        return customDialog.dividerLayout;
    }

    public static LinearLayout getButtonLayoutOf(CustomDialog customDialog) {
        return customDialog.buttonLayout;
    }

    public static LinearLayout getContentLayoutOf(CustomDialog customDialog) {
        return customDialog.contentLayout;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * Shows a cancelable spinner with the message; the listener hears a cancel.
     */
    public static AlertDialog showLoadingDialog(Context context, int messageId, DialogInterface.OnCancelListener cancelListener) {
        // The ProgressBar is the dialog's whole custom view and the message comes from a string
        // resource. The dialog is shown before it is returned, so the caller holds a live dialog
        // it can dismiss later.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(new ProgressBar(context))
                .setMessage(messageId).setOnCancelListener(cancelListener).create();
        dialog.show();
        return dialog;
    }

    /**
     * Marked final so that subclasses cannot override a method that runs inside the constructor.
     * The layout is inflated with a null parent and only attached later by create.
     */
    public final void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.qr_code_dialog, null);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.dialog_content);
        messageView = (TextView) contentView.findViewById(R.id.dialog_message);
        positiveButton = (Button) contentView.findViewById(R.id.dialog_positive_btn);
        negativeButton = (Button) contentView.findViewById(R.id.dialog_negative_btn);
        buttonLayout = (LinearLayout) contentView.findViewById(R.id.dialog_button_layout);
        dividerLayout = (LinearLayout) contentView.findViewById(R.id.dialog_divider_layout);
        // Applies the false defaults from the constructor.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public static class Builder {

        /**
         * Every field is optional. A null text hides its button, and a null message lets
         * customView fill the content area.
         */
        public Context context;
        public String positiveText;
        public String message;
        public String negativeText;
        public String title;
        public OnClickListener positiveListener;
        public OnClickListener negativeListener;
        public View customView;

        public int theme;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public DialogInterface.OnDismissListener dismissListener;

        /**
         * The defaults match the dialog's own: light theme, not cancelable, and not canceled by an
         * outside touch. None of the setters shown here change them.
         */
        public Builder(Context context) {
            this.theme = R.style.CustomDialogLightTheme;
            this.cancelable = false;
            this.canceledOnTouchOutside = false;
            this.context = context;
        }

        public static OnClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }

        public static OnClickListener getNegativeListener(Builder builder) {
            return builder.negativeListener;
        }

        public Builder setNegativeButton(int resId, OnClickListener listener) {
            // The text is read from resources right away, so the context given to the constructor
            // must already be usable.
            this.negativeText = (String) this.context.getText(resId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setTitle(int resId) {
            this.title = this.context.getString(resId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        //根据builder，配置并返回一个CustomDialog
        public CustomDialog create() {
            CustomDialog mDialog = new CustomDialog(context, theme);
            mDialog.addContentView(CustomDialog.getContentView(mDialog), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The title is set first, then hidden below when it is null or only spaces; in that
            // case the message is centered instead.
            CustomDialog.getTitleView(mDialog).setText(title);

            if ((title == null) || (title.trim().length() == 0)) {
                CustomDialog.getMessageView(mDialog).setGravity(Gravity.CENTER);
                CustomDialog.getTitleView(mDialog).setVisibility(View.GONE);
            }

            // For example, if only setPositiveButton was called, the negative button is hidden in
            // the next branch and the positive one gets the single-button background. With a
            // positive listener, a click calls it and then cancels; without one, a click only
            // cancels.
            if (null != positiveText) {
                CustomDialog.getPositiveButtonOf(mDialog).setText(positiveText);
                if (null != positiveListener) {
                    CustomDialog.getPositiveButtonOf(mDialog).setOnClickListener(new PositiveButtonListener(this, mDialog));
                } else {
                    CustomDialog.getPositiveButtonOf(mDialog).setOnClickListener(new PositiveCancelListener(this, mDialog));
                }
            } else {
                CustomDialog.getPositiveButtonOf(mDialog).setVisibility(View.GONE);
                CustomDialog.getNegativeButtonOf(mDialog).setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
            }

            // Mirrors the positive branch: with no negative text, the negative button is hidden
            // and the positive one takes the single-button background.
            if (null != negativeText) {
                CustomDialog.getNegativeButtonOf(mDialog).setText(negativeText);
                if (null != negativeListener) {
                    CustomDialog.getNegativeButtonOf(mDialog).setOnClickListener(new NegativeButtonListener(this, mDialog));
                } else {
                    CustomDialog.getNegativeButtonOf(mDialog).setOnClickListener(new NegativeCancelListener(this, mDialog));
                }
            } else {
                CustomDialog.getNegativeButtonOf(mDialog).setVisibility(View.GONE);
                CustomDialog.getPositiveButtonOf(mDialog).setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
            }


            // Here blank texts count as missing, unlike the checks above. A text of only spaces
            // still shows its button, but if both texts are blank, the divider and button area are
            // hidden and the minimum size drops to zero.
            if (((negativeText == null) || (negativeText.trim().length() == 0)) && ((positiveText == null) || (positiveText.trim().length() == 0))) {
                CustomDialog.getDividerLayoutOf(mDialog).setVisibility(View.GONE);
                CustomDialog.getButtonLayoutOf(mDialog).setVisibility(View.GONE);
                CustomDialog.getContentView(mDialog).setMinimumHeight(0);
                CustomDialog.getContentView(mDialog).setMinimumWidth(0);
            }

            //如果message不为空，则显示message
            if (null != message) {
                CustomDialog.getMessageView(mDialog).setText(message);
            } else if (null != customView) {
                CustomDialog.getContentLayoutOf(mDialog).removeAllViews();
                CustomDialog.getContentLayoutOf(mDialog).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }


            // These are applied after construction, so the Builder's values override the defaults
            // set in initViews.
            mDialog.setCancelable(cancelable);
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // A null dismiss listener clears any previously set listener.
            mDialog.setOnDismissListener(dismissListener);
            mDialog.setContentView(CustomDialog.getContentView(mDialog));
            return mDialog;
        }

        /**
         * Counterpart of setNegativeButton for the positive side. The listener is invoked by
         * PositiveButtonListener.
         */
        public Builder setPositiveButton(int resId, OnClickListener clickListener) {
            this.positiveText = (String) this.context.getText(resId);
            this.positiveListener = clickListener;
            return this;
        }
    }
}
