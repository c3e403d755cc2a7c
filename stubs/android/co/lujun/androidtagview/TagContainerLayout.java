// Stand-in for co.lujun.androidtagview.TagContainerLayout (AndroidTagView): a plain row with one small framed
// TextView per tag.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TagContainerLayout extends LinearLayout {

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * All tags sit in one horizontal row that never wraps, whereas AndroidTagView's container
     * flows tags onto further lines.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextSize(11);
            view.setTextColor(0xFF999999);
            view.setPadding((int) (5 * d), (int) (2 * d), (int) (5 * d), (int) (2 * d));
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(3 * d);
            frame.setStroke(1, 0xFFDDDDDD);
            view.setBackgroundDrawable(frame);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) (5 * d);
            addView(view, lp);
        }
    }
}
