// Stand-in for com.mirror.common.commondialog.Base.BaseDialog (CommonDialog): a Dialog whose subclass calls
// onCreate(savedInstanceState, layout) from its own onCreate; that sets the layout, then runs the hooks in the
// order initViews, initData, initBoots, initEvents.
package com.mirror.common.commondialog.Base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected void onCreate(Bundle savedInstanceState, int layoutResId) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        initViews();
        initData();
        initBoots();
        initEvents();
    }

    /** Finds the views of the layout. */
    public abstract void initViews();

    /** Fills the views. */
    public abstract void initData();

    /** Anything else to set up before the listeners. */
    public abstract void initBoots();

    /** Sets the listeners. */
    public abstract void initEvents();
}
