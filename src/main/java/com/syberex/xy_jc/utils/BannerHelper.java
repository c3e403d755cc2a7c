package com.syberex.xy_jc.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syberex.bannerlibrary.ConvenientBanner;
import com.syberex.bannerlibrary.holder.Holder;
import com.syberex.xy_jc.http.entity.MainInfoResp;
import com.syberex.xy_jc.utils.glide.GlideUtils;

import java.util.List;

/**
 * Fills a ConvenientBanner with one page per item.
 */
public class BannerHelper<T> {

    /** Told the position of the banner page that was tapped. */
    public interface BannerClickInterface {
        void result(int position);
    }

    /** Pages built by the caller's holder. */
    public void intoConvenientBanner(List<T> list, ConvenientBanner banner, Holder<T> holder) {
        banner.setPages(holder, list);
    }

    /** Home banner: one picture (picPath) per Banner; a tapped page reports its position. A null list shows nothing new. */
    public void intoConvenientBanner(List<MainInfoResp.MainInfoData.Banner> list, ConvenientBanner banner,
                                  final BannerClickInterface clickInterface) {
        if (list == null) return;
        banner.setPages(new Holder<MainInfoResp.MainInfoData.Banner>() {
            private ImageView imageView;

            @Override
            public View createView(Context context) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void UpdateUI(Context context, int position, MainInfoResp.MainInfoData.Banner data) {
                GlideUtils.loadImage(context, imageView, data.getPicPath());
            }
        }, list);
        banner.setOnItemClickListener(clickInterface::result);
    }
}
