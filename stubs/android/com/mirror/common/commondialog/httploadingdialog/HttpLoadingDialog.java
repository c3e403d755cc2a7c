// Stand-in for com.mirror.common.commondialog.httploadingdialog.HttpLoadingDialog (CommonDialog): a Dialog with a
// spinning progress bar and a message, shown while a request runs.
package com.mirror.common.commondialog.httploadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HttpLoadingDialog extends Dialog {
    private final TextView message;

    public HttpLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setPadding(pad, 0, 0, 0);
        box.addView(message);
        setContentView(box);
    }

    public String getDialogMessage() {
        return message.getText().toString();
    }

    public void setDialogMessage(String dialogMessage) {
        message.setText(dialogMessage);
    }
}
