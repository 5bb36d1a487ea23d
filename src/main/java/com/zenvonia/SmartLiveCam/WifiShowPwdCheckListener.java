/*
 * Switches the setup screen's password field between plain and masked display as its checkbox
 * toggles: checked reveals the text, unchecked masks it again.
 */
package com.zenvonia.SmartLiveCam;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class WifiShowPwdCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WIFISetupActivity activity;
    WifiShowPwdCheckListener(WIFISetupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Swapping the transformation changes only how the text is drawn; what was typed stays in
        // the field.
        if (isChecked)
            activity.pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            activity.pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
