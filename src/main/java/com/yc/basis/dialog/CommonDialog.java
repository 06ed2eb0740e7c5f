/*
 * Dialog with one message and one confirm button. Clicking the button calls the optional
 * listener's ok with null, then myDismiss.
 */
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

/** 一句提示和一个确定按钮 */
public class CommonDialog extends BaseDialog {
    private TextView desc, ok;
    private BaseDialogListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_common);
        desc = findViewById(R.id.tv_dialog_desc);
        ok = findViewById(R.id.tv_dialog_ok);
        ok.setOnClickListener(v -> {
            if (listener != null) listener.ok(null);
            myDismiss();
        });
    }

    /**
     * setDesc and setOk use views found in initView, so they work only after initView has run.
     */
    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setOk(String text) {
        ok.setText(text);
    }

    public void setBaseDialogListener(BaseDialogListener listener) {
        this.listener = listener;
    }
}
