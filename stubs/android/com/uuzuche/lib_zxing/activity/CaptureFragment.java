// Stand-in for the QR scanner library's camera screen com.uuzuche.lib_zxing.activity.CaptureFragment, a device.
// It shows the layout given through CodeUtils.setFragmentArgs and, once started, decodes the image file named by
// the system property xy_jc.scan with zxing core: onAnalyzeSuccess(bitmap, text), else (unset, unreadable, no
// code) onAnalyzeFailed(). The answer is posted on the main thread.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        new Handler(Looper.getMainLooper()).post(this::scan);
    }

    private void scan() {
        String path = System.getProperty("xy_jc.scan");
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        String text;
        try {
            text = new MultiFormatReader().decode(image).getText();
        } catch (NotFoundException e) {
            try { // a clean code that the plain search misses still reads as a pure barcode
                text = new MultiFormatReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            } catch (NotFoundException pure) {
                analyzeCallback.onAnalyzeFailed();
                return;
            }
        }
        analyzeCallback.onAnalyzeSuccess(bitmap, text);
    }
}
