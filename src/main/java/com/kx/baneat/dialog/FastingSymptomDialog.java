/*
 * Dialog that only inflates a fixed symptom layout, with no views wired to handlers.
 */
package com.kx.baneat.dialog;

import android.content.Context;

import com.kx.baneat.R;
import com.yc.basis.dialog.BaseDialog;

public class FastingSymptomDialog extends BaseDialog {

    public FastingSymptomDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_fasting_symptom);
    }


}
