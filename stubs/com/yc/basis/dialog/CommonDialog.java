package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * Stand-in for the maker's base library (com.yc.basis): a text and two buttons; each button closes the dialog and
 * tells the listener.
 */
public class CommonDialog extends BaseDialog {
    private TextView desc, ok, cancel;
    private BaseDialogListener listener = new BaseDialogListener();

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_common);
        desc = findViewById(R.id.tv_dialog_desc);
        ok = findViewById(R.id.tv_dialog_ok);
        cancel = findViewById(R.id.tv_dialog_cancel);
        ok.setOnClickListener(v -> {
            myDismiss();
            listener.ok(null);
        });
        cancel.setOnClickListener(v -> {
            myDismiss();
            listener.cancel(null);
        });
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setOk(String text) {
        ok.setText(text);
    }

    public void setcancel(String text) {
        cancel.setText(text);
    }

    public void setBaseDialogListener(BaseDialogListener listener) {
        this.listener = listener;
    }
}
