/*
 * Wraps the common_dialog layout in a Dialog. The constructor inflates the layout and keeps its
 * views in fields. The nested Builder only stores texts, listeners, a custom view and a theme, so
 * each setter must run before create() or show(). create() then hides or shows those views, wires
 * the buttons to PositiveClickListener, NegativeClickListener, DialogCancelListener or
 * DialogDismissListener, and sets the root as content. createCustomView() is a bare variant that
 * hides everything but the custom view.
 */
package app.ui.widget;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

/**
 * Dialog built from the common_dialog layout, showing a title, a message or
 * custom content and up to two buttons.
 */
public class CommonDialog extends Dialog {
	public View rootView;
	public TextView titleView;
	public LinearLayout contentLayout;
	public TextView messageView;
	public Button positiveButton;
	public Button negativeButton;
	public LinearLayout dividerLayout;
	public LinearLayout buttonLayout;
	/**
	 * Both flags are still false when initViews runs, because field initializers run before the
	 * constructor body. So a new dialog starts neither cancelable nor closable by an outside touch
	 * until the Builder applies its own flags.
	 */
	public boolean cancelable = false;
	public boolean canceledOnTouchOutside = false;
	public int themeResId = R.style.CustomDialogLightTheme;

	public CommonDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.initViews(context);
	}

	public static View getRootView(CommonDialog dialog) {
		return dialog.rootView;
	}

	public static TextView getTitleView(CommonDialog dialog) {
		return dialog.titleView;
	}

	public static LinearLayout getContentLayout(CommonDialog dialog) {
		return dialog.contentLayout;
	}

	public static TextView getMessageView(CommonDialog dialog) {
		return dialog.messageView;
	}

	public static Button getPositiveButton(CommonDialog dialog) {
		return dialog.positiveButton;
	}

	public static Button getNegativeButton(CommonDialog dialog) {
		return dialog.negativeButton;
	}

	public static LinearLayout getDividerLayout(CommonDialog dialog) {
		return dialog.dividerLayout;
	}

	public static LinearLayout getButtonLayout(CommonDialog dialog) {
		return dialog.buttonLayout;
	}

	/**
	 * Each findViewById result is cast to the type the layout must declare for that id; any other
	 * view type would throw ClassCastException here, during construction.
	 */
	public final void initViews(Context context) {
		Object inflateView = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater inflater = (LayoutInflater) inflateView;
		View inflated = inflater.inflate(R.layout.common_dialog, (ViewGroup) null);
		this.rootView = inflated;
		View titleRef = this.rootView.findViewById(R.id.dialog_title);
		this.titleView = (TextView) titleRef;
		View contentRef = this.rootView.findViewById(R.id.dialog_content);
		this.contentLayout = (LinearLayout) contentRef;
		View messageRef = this.rootView.findViewById(R.id.dialog_message);
		this.messageView = (TextView) messageRef;
		View positiveBtnRef = this.rootView.findViewById(R.id.dialog_positive_btn);
		this.positiveButton = (Button) positiveBtnRef;
		View negativeBtnRef = this.rootView.findViewById(R.id.dialog_negative_btn);
		this.negativeButton = (Button) negativeBtnRef;
		View buttonLayoutRef = this.rootView.findViewById(R.id.dialog_button_layout);
		this.buttonLayout = (LinearLayout) buttonLayoutRef;
		View dividerRef = this.rootView.findViewById(R.id.dialog_divider_layout);
		this.dividerLayout = (LinearLayout) dividerRef;
		this.setCancelable(this.cancelable);
		this.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
	}

	/**
	 * Only changes the text; it does not unhide the message view that createCustomView hides.
	 */
	public void setMessage(String message) {
		this.messageView.setText(message);
	}

	public static class Builder {
		public Context context;
		public int themeResId = R.style.CustomDialogLightTheme;
		public String title;
		public String message;
		public String negativeText;
		public String positiveText;
		public DialogInterface.OnClickListener positiveListener;
		public DialogInterface.OnClickListener negativeListener;
		public DialogInterface.OnDismissListener dismissListener;
		public View customView;
		public boolean cancelable = false;
		public boolean canceledOnTouchOutside = false;
		public boolean keepOpen = false;

		public Builder(Context context) {
			this.context = context;
		}

		public static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
			return builder.positiveListener;
		}

		public static boolean isKeepOpen(Builder builder) {
			return builder.keepOpen;
		}

		public static DialogInterface.OnClickListener getNegativeListener(Builder builder) {
			return builder.negativeListener;
		}

		public CommonDialog show() {
			CommonDialog dialog = this.create();
			dialog.show();
			return dialog;
		}

		public Builder setMessage(int messageId) {
			// getText returns a CharSequence, so this cast holds only for a plain string resource;
			// a styled resource comes back as another CharSequence type and the cast throws.
			this.message = (String) this.context.getText(messageId);
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			this.negativeText = (String) this.context.getText(textId);
			this.negativeListener = listener;
			return this;
		}

		public Builder setCancelable2(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public CommonDialog create() {
			CommonDialog dialog = new CommonDialog(this.context, this.themeResId);
			dialog.addContentView(CommonDialog.getRootView(dialog), new ViewGroup.LayoutParams(-1, -2));
			CommonDialog.getTitleView(dialog).setText(this.title);
			// A null, empty or whitespace-only title hides the title view and centres the message;
			// for example, setTitle("  ") trims to length 0.
			if (this.title == null || this.title.trim().length() == 0) {
				CommonDialog.getMessageView(dialog).setGravity(Gravity.CENTER);
				CommonDialog.getTitleView(dialog).setVisibility(View.GONE);
			}

			if (this.positiveText != null) {
				CommonDialog.getPositiveButton(dialog).setText(this.positiveText);
				// With a listener, a click calls it with -1 (DialogInterface.BUTTON_POSITIVE) and
				// then cancels unless keepOpen is set. Without one, the click only cancels the
				// dialog.
				if (this.positiveListener != null) {
					CommonDialog.getPositiveButton(dialog).setOnClickListener(
						new PositiveClickListener(this, dialog));
				} else {
					CommonDialog.getPositiveButton(dialog).setOnClickListener(
						new DialogCancelListener(this, dialog));
				}
			} else {
				// With only one button left, the remaining negative button switches to the
				// single-button background selector.
				CommonDialog.getPositiveButton(dialog).setVisibility(View.GONE);
				CommonDialog.getNegativeButton(dialog).setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
			}

			if (this.negativeText != null) {
				CommonDialog.getNegativeButton(dialog).setText(this.negativeText);
				if (this.negativeListener != null) {
					// Calls the listener with -2 (DialogInterface.BUTTON_NEGATIVE) and then
					// cancels; with no listener, the click just cancels.
					CommonDialog.getNegativeButton(dialog).setOnClickListener(
						new NegativeClickListener(this, dialog));
				} else {
					CommonDialog.getNegativeButton(dialog).setOnClickListener(
						new DialogDismissListener(this, dialog));
				}
			} else {
				CommonDialog.getNegativeButton(dialog).setVisibility(View.GONE);
				CommonDialog.getPositiveButton(dialog).setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
			}

			// Without any button text the button area is hidden.
			if (this.negativeText == null || this.negativeText.trim().length() == 0) {
				if (this.positiveText == null || this.positiveText.trim().length() == 0) {
					CommonDialog.getDividerLayout(dialog).setVisibility(View.GONE);
					CommonDialog.getButtonLayout(dialog).setVisibility(View.GONE);
					CommonDialog.getRootView(dialog).setMinimumHeight(0);
					CommonDialog.getRootView(dialog).setMinimumWidth(0);
				}
			}

			// A message takes precedence. The custom view is added only when message is null; it
			// replaces the content layout's children and gets its background cleared and the theme
			// applied.
			if (this.message != null) {
				CommonDialog.getMessageView(dialog).setText(this.message);
			} else if (this.customView != null) {
				CommonDialog.getContentLayout(dialog).removeAllViews();
				CommonDialog.getContentLayout(dialog).addView(this.customView, new ViewGroup.LayoutParams(-1, -2));
				this.applyThemeRecursive(this.customView);
			}

			// These run after initViews, so the builder's flags replace the defaults set there; a
			// null dismiss listener leaves none installed.
			dialog.setCancelable(this.cancelable);
			dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
			dialog.setOnDismissListener(this.dismissListener);
			dialog.setContentView(CommonDialog.getRootView(dialog));
			return dialog;
		}

		/**
		 * Returns void, so unlike the other setters it cannot be chained; call it before create().
		 */
		@TargetApi(17)
		public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
			this.dismissListener = listener;
		}

		/**
		 * The checks are not exclusive, since EditText and Button both extend TextView. Both first
		 * get the TextView colour, padding and text size, then their own branch overrides colour
		 * and padding. In the light theme that branch also sets a background. A Button keeps the
		 * TextView text size.
		 */
		public final void applyTheme(View view) {
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				textView.setTextColor(this.themeResId == R.style.CustomDialogDarkTheme
					? this.context.getResources().getColor(R.color.dialog_dark_text_selector)
					: this.context.getResources().getColor(R.color.dialog_light_text_selector));
				// Converts 5 dp to pixels for the current density, e.g. 10 px at density 2.0. The
				// int cast truncates, so density 1.5 gives 7 px, not 7.5.
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, this.context.getResources().getDisplayMetrics());
				textView.setPadding(padding, padding, padding, padding);
				// getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX
				// to avoid scaling it twice.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.common_textsize_small_18sp));
			}

			if (view instanceof EditText) {
				EditText editText = (EditText) view;
				// Only the light theme gives edit texts the rounded-corner background; the dark
				// theme leaves the existing background.
				if (this.themeResId == R.style.CustomDialogDarkTheme) {
					editText.setTextColor(this.context.getResources().getColor(R.color.dialog_dark_text_selector));
				} else {
					editText.setTextColor(this.context.getResources().getColor(R.color.dialog_light_text_selector));
					editText.setBackgroundResource(R.drawable.common_dialog_round_corner_edittext_shape);
				}
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, this.context.getResources().getDisplayMetrics());
				editText.setPadding(padding, padding, padding, padding);
				editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.common_textsize_small_18sp));
			}

			if (view instanceof Button) {
				Button btn = (Button) view;
				if (this.themeResId == R.style.CustomDialogDarkTheme) {
					btn.setTextColor(this.context.getResources().getColor(R.color.dialog_dark_text_selector));
				} else {
					btn.setTextColor(this.context.getResources().getColor(R.color.dialog_btn_text));
					btn.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
				}
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, this.context.getResources().getDisplayMetrics());
				btn.setPadding(padding, padding, padding, padding);
			}
		}

		public Builder setTitle(int titleId) {
			this.title = (String) this.context.getText(titleId);
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			this.positiveText = (String) this.context.getText(textId);
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Also sets keepOpen, which stays true for every dialog later created from this builder.
		 */
		public Builder setPositiveButtonKeepOpen(int textId, DialogInterface.OnClickListener listener) {
			this.positiveText = (String) this.context.getText(textId);
			this.positiveListener = listener;
			this.keepOpen = true;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Unlike create(), this sets no cancel flags, dismiss listener or theme, and does not call
		 * setContentView. The dialog therefore keeps the non-cancelable defaults from initViews,
		 * and the custom view stays unthemed. With no custom view, the content area is hidden too.
		 */
		public CommonDialog createCustomView() {
			CommonDialog dialog = new CommonDialog(this.context, this.themeResId);
			CommonDialog.getRootView(dialog).setMinimumHeight(0);
			CommonDialog.getRootView(dialog).setMinimumWidth(0);
			dialog.addContentView(CommonDialog.getRootView(dialog), new ViewGroup.LayoutParams(-1, -2));
			CommonDialog.getTitleView(dialog).setVisibility(View.GONE);
			CommonDialog.getMessageView(dialog).setVisibility(View.GONE);
			CommonDialog.getButtonLayout(dialog).setVisibility(View.GONE);
			CommonDialog.getDividerLayout(dialog).setVisibility(View.GONE);
			if (this.customView != null) {
				CommonDialog.getContentLayout(dialog).removeAllViews();
				CommonDialog.getContentLayout(dialog).addView(this.customView, new ViewGroup.LayoutParams(-1, -2));
			} else {
				CommonDialog.getContentLayout(dialog).setVisibility(View.GONE);
			}
			return dialog;
		}

		/**
		 * Clears the background of the view tree and applies the dialog theme
		 * to its text views, edit texts and buttons.
		 */
		public final void applyThemeRecursive(View view) {
			// Colour 0 is fully transparent. Only the given view and nested groups get their
			// backgrounds cleared. Leaf children just pass through applyTheme, which matches no
			// branch for groups or non-TextViews.
			view.setBackgroundColor(0);
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				if (group.getChildCount() <= 0) {
					return;
				}
				for (int i = 0; i < group.getChildCount(); i++) {
					View child = group.getChildAt(i);
					if (child instanceof ViewGroup) {
						this.applyThemeRecursive(child);
					}
					this.applyTheme(child);
				}
			} else {
				this.applyTheme(view);
			}
		}

		/**
		 * Call this before create(), because the theme id is read by the dialog constructor and by
		 * applyTheme.
		 */
		public void setLightTheme(boolean light) {
			int themeId = light ? R.style.CustomDialogLightTheme
				: R.style.CustomDialogDarkTheme;
			this.themeResId = themeId;
		}

		/**
		 * setCustomView and setCustomContent write the same field, so the last call wins.
		 */
		public Builder setCustomView(View view) {
			this.customView = view;
			return this;
		}

		public Builder setCustomContent(View view) {
			this.customView = view;
			return this;
		}
	}
}
