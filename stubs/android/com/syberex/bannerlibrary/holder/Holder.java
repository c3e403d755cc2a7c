// Stand-in for com.syberex.bannerlibrary.holder.Holder (the app maker's banner library): builds one banner page.
// The banner calls createView and then UpdateUI for each page in turn, so a holder may keep the view it created
// in a field for the UpdateUI call that follows.
package com.syberex.bannerlibrary.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
