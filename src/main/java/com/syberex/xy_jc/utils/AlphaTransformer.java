/*
 * Shrinks ViewPager pages vertically as they move off centre: within one page of centre the Y
 * scale is 1 - 0.1 × |position|, so a position of 0.5 gives 0.95, and pages farther out stay at
 * 0.9.
 */
package com.syberex.xy_jc.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            if(position<0){
                view.setScaleY(1+0.1f * position);
            }else {
                view.setScaleY(1-0.1f * position);
            }

        } else {
            view.setScaleY(MIN_SCALE);
        }
    }
}
