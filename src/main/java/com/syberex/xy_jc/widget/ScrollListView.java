/*
 * Extends ListView so that, when placed inside a scrolling parent, it measures all its rows and
 * takes their full height instead of a single screen-limited height.
 */
package com.syberex.xy_jc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

//自定义ScrollListView
public class ScrollListView extends ListView {
    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**   
     * 重写该方法，达到使ListView适应ScrollView的效果   
     */    
    @Override   
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       // A MeasureSpec keeps its mode in the top two bits, so shifting by two keeps the size value
       // within range. AT_MOST with this large bound lets ListView size itself to the total height
       // of all rows.
       int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
       super.onMeasure(widthMeasureSpec, expandSpec);   
    }
}
