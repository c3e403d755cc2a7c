// Stand-in for the picture picker com.wildma.pictureselector.PictureSelector. It "picks" the image file named by
// the system property xy_jc.picture and answers the caller activity's onActivityResult(requestCode, RESULT_OK,
// data with PICTURE_PATH = that path), posted on the main thread; unset or no such file -> RESULT_CANCELED, no data.
// The file is given as it is: no cropping.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Method;

public class PictureSelector {
    public static final int SELECT_REQUEST_CODE = 21;
    public static final String PICTURE_PATH = "picture_path";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        String path = System.getProperty("xy_jc.picture");
        Intent data = path != null && new File(path).isFile() ? new Intent().putExtra(PICTURE_PATH, path) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // onActivityResult is protected; the picker's own screen would have led there.
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
