/*
 * Shared by the password, confirmation and nickname fields of RegisterDialog, and dispatched by
 * view id. When a field gains focus, it opens the soft keyboard, brings back the register button
 * and terms link, hides the grade picker, and switches that field's icon to the active drawable.
 * When a field loses focus, only its icon goes back to the inactive drawable.
 */
package com.qualelio.taohomework.ui.account;

import android.view.View;

import com.qualelio.taohomework.R;

/**
 * RegisterFocusListener class. Update accordingly to show indicates which edit text is on focus.
 *
 */
final class RegisterFocusListener implements View.OnFocusChangeListener {
    final RegisterDialog dialog;

    RegisterFocusListener(RegisterDialog registerDialog) {
        this.dialog = registerDialog;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        switch (view.getId()) {
            case R.id.pwdET:
                if (isFocus){
                    // Showing the keyboard and hiding the grade picker undo what pressing the
                    // grade text does, so the form returns to its editing layout.
                    dialog.inputMethodManager.showSoftInput(view, 0);
                    dialog.registerButton.setVisibility(View.VISIBLE);
                    dialog.serviceItemsLayout.setVisibility(View.VISIBLE);
                    dialog.gradeLayout.setVisibility(View.GONE);
                    dialog.passwordImage.setBackgroundResource(R.drawable.tzy_reg_input);
                }else{
                    // Losing focus changes nothing but this icon; the button, terms link and
                    // picker keep their current visibility.
                    dialog.passwordImage.setBackgroundResource(R.drawable.tzy_reg_input_unact);
                }
                break;
            case R.id.pwdConfirmET:
                if (isFocus){
                    dialog.inputMethodManager.showSoftInput(view, 0);
                    dialog.registerButton.setVisibility(View.VISIBLE);
                    dialog.serviceItemsLayout.setVisibility(View.VISIBLE);
                    dialog.gradeLayout.setVisibility(View.GONE);
                    dialog.passwordConfirmImage.setBackgroundResource(R.drawable.tzy_reg_input);
                }else{
                    dialog.passwordConfirmImage.setBackgroundResource(R.drawable.tzy_reg_input_unact);
                }
                break;
            case R.id.nickET:
                if (isFocus){
                    dialog.inputMethodManager.showSoftInput(view, 0);
                    dialog.registerButton.setVisibility(View.VISIBLE);
                    dialog.serviceItemsLayout.setVisibility(View.VISIBLE);
                    dialog.gradeLayout.setVisibility(View.GONE);
                    dialog.nickImage.setBackgroundResource(R.drawable.tzy_reg_input);
                }else{
                    dialog.nickImage.setBackgroundResource(R.drawable.tzy_reg_input_unact);
                }
                break;
        }
    }
}
