/*
 * One form serves three password actions, chosen by the WifiAction value passed in the intent
 * extras under password_mode: CREATE, MODIFY, and any other value, which is shown as turning the
 * password off. onCreate finds and clears the four edit fields, loads the mode, and then
 * updateViews shows only the rows that mode needs and sets the matching title. bindListeners then
 * wires save to the confirm listener and back to the close listener. Static accessors expose the
 * mode, the edit fields and readText to code outside the class.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import app.config2.WifiConfig.WifiAction;
import app.ui.config.PasswordEditCloseListener;
import app.ui.config.PasswordEditConfirmListener;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

public class PasswordEditActivity extends BaseActivity {
    public EditText passwordEdit = null;
    public EditText oldPasswordEdit = null;
    public EditText newPasswordEdit = null;
    public EditText confirmPasswordEdit = null;

    public TableRow passwordRow = null;
    public TableRow oldPasswordRow = null;
    public TableRow newPasswordRow = null;
    public TableRow confirmPasswordRow = null;

    public View passwordUnderline = null;
    public View oldPasswordUnderline = null;
    public View newPasswordUnderline = null;

    /**
     * Stays CREATE only when the activity has no intent; otherwise loadMode overwrites it. If the
     * extra is absent, getSerializable returns null, and updateViews treats that null as the
     * turn-off case.
     */
    public WifiAction mode = WifiAction.CREATE;

    public static WifiAction getMode(PasswordEditActivity activity){
        return activity.mode;
    }

    public static String readText(PasswordEditActivity activity, EditText editText){
        return activity.readText(editText);
    }

    public static EditText getPasswordEdit(PasswordEditActivity activity){
        return activity.passwordEdit;
    }

    public static EditText getConfirmPasswordEdit(PasswordEditActivity activity){
        return activity.confirmPasswordEdit;
    }

    public static EditText getOldPasswordEdit(PasswordEditActivity activity){
        return activity.oldPasswordEdit;
    }

    public static EditText getNewPasswordEdit(PasswordEditActivity activity){
        return activity.newPasswordEdit;
    }

    /**
     * A null field yields an empty string, so callers can check lengths without a null test;
     * otherwise the field's current text is returned as typed.
     */
    public final String readText(EditText editText){
        if (editText == null){
            return "";
        }

        return editText.getText().toString();
    }

    public final void loadMode(){
        Intent intent = this.getIntent();

        if(intent != null){
            Bundle bundle = intent.getExtras();

            this.mode = (WifiAction) bundle.getSerializable("password_mode");
        }
    }

    public final void initViews(){
        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setBackgroundResource(R.drawable.device_save_s);

        this.passwordEdit = (EditText) this.findViewById(R.id.password_edittext);
        this.oldPasswordEdit = (EditText) this.findViewById(R.id.old_password_edittext);
        this.newPasswordEdit = (EditText) this.findViewById(R.id.new_password_edittext);
        this.confirmPasswordEdit = (EditText) this.findViewById(R.id.confirm_password_edittext);

        // Fields are emptied here so the form starts blank regardless of any text the layout sets.
        this.passwordEdit.setText("");
        this.oldPasswordEdit.setText("");
        this.newPasswordEdit.setText("");
        this.confirmPasswordEdit.setText("");

        this.passwordRow = (TableRow) this.findViewById(R.id.password_tablerow);
        this.oldPasswordRow = (TableRow) this.findViewById(R.id.old_password_tablerow);
        this.newPasswordRow = (TableRow) this.findViewById(R.id.new_password_tablerow);
        this.confirmPasswordRow = (TableRow) this.findViewById(R.id.confirm_password_tablerow);

        // No underline is looked up for the confirm row, so updateViews toggles only these three.
        this.passwordUnderline = this.findViewById(R.id.password_underline);
        this.oldPasswordUnderline = this.findViewById(R.id.old_pasword_underline);
        this.newPasswordUnderline= this.findViewById(R.id.new_pasword_underline);
    }

    public final void bindListeners(){
        this.rightButton.setOnClickListener(new PasswordEditConfirmListener(this));
        this.leftButton.setOnClickListener(new PasswordEditCloseListener(this));
    }

    public final void updateViews(){
        // Rows per mode: CREATE shows password and confirm; MODIFY shows old, new and confirm; the
        // else case, including a null mode, shows only password.
        if(WifiAction.CREATE == this.mode){
            this.titleText.setText(R.string.kTurnPasswordOn);

            this.passwordRow.setVisibility(View.VISIBLE);
            this.oldPasswordRow.setVisibility(View.GONE);
            this.newPasswordRow.setVisibility(View.GONE);
            this.confirmPasswordRow.setVisibility(View.VISIBLE);

            this.passwordUnderline.setVisibility(View.VISIBLE);
        }else if(WifiAction.MODIFY == this.mode){
            this.titleText.setText(R.string.kModifyPassword);

            this.passwordRow.setVisibility(View.GONE);
            this.oldPasswordRow.setVisibility(View.VISIBLE);
            this.newPasswordRow.setVisibility(View.VISIBLE);
            this.confirmPasswordRow.setVisibility(View.VISIBLE);

            this.passwordUnderline.setVisibility(View.GONE);
            this.oldPasswordUnderline.setVisibility(View.VISIBLE);
            this.newPasswordUnderline.setVisibility(View.VISIBLE);

            // The early return skips the two GONE calls below, which would otherwise hide the old
            // and new underlines MODIFY has just shown.
            return;

        }else{
            this.titleText.setText(R.string.kTurnPasswordOff);

            this.passwordRow.setVisibility(View.VISIBLE);
            this.oldPasswordRow.setVisibility(View.GONE);
            this.newPasswordRow.setVisibility(View.GONE);
            this.confirmPasswordRow.setVisibility(View.GONE);

            this.passwordUnderline.setVisibility(View.GONE);
        }

        // Reached only by CREATE and the turn-off case; both hide the old and new underlines.
        this.oldPasswordUnderline.setVisibility(View.GONE);
        this.newPasswordUnderline.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.password_edit_layout);

        this.initViews();

        // loadMode must come before updateViews, which reads mode; initViews must come before
        // both, since updateViews changes the rows and underlines it looks up.
        this.loadMode();

        this.updateViews();

        this.bindListeners();
    }
}
