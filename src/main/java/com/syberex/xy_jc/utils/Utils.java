/*
 * Static helpers for screens that read bundled JSON, pick a three-level place (labels 省/市/区) with
 * the Pickerview wheel picker, and ask for runtime permissions. Both picker methods only build an
 * OptionsPickerView, fill it from three parallel lists and return it, leaving the caller to decide
 * when to show it. The permission helper is independent of the other methods.
 */
package com.syberex.xy_jc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.syberex.xy_jc.entity.JsonBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Utils {


    public  static  String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are joined with no separator because readLine drops line endings. On an
        // IOException the trace is printed and the text read so far, possibly empty, is returned.
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
    public  static OptionsPickerView getPickView(Context context, List<JsonBean> options1Items,
                                                 ArrayList<ArrayList<String>> options2Items,
                                                 ArrayList<ArrayList<ArrayList<String>>> options3Items) {

        // The select callback is left empty, so confirming in this picker reports nothing to the
        // caller; only the change listener below reacts. setSelectOptions(1, 1, 1) starts each
        // wheel on its second entry, since the indices are zero-based.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // Every wheel movement shows the three zero-based indices as a toast, for
                        // example "options1: 2", "options2: 0", "options3: 1" on separate lines.
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    }
                })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(0xFF333333)
                .setBgColor(Color.BLACK)
                .setContentTextSize(18)//滚轮文字大小
                .setLabels("省", "市", "区")//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isDialog(true)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // The lists are parallel: options2Items.get(i) holds the second-level entries under
        // options1Items.get(i), and options3Items.get(i).get(j) holds the third-level entries
        // under that pair.
        pvOptions.setPicker(options1Items, options2Items, options3Items);

        return pvOptions;
    }
    /**
     * Builds the same three-level picker, but the confirm callback is supplied by the caller and
     * receives the three selected indices. The styling is lighter, with a grey divider, grey
     * cancel text and a green confirm button.
     */
    public  static OptionsPickerView showPickerView(Context context, List<JsonBean> options1Items,
                                                    ArrayList<ArrayList<String>> options2Items,
                                                    ArrayList<ArrayList<ArrayList<String>>> options3Items,
                                                    OnOptionsSelectListener listener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, listener)
                .setTitleText("城市选择")
                .setDividerColor(Color.parseColor("#DDDDDD"))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#34C083"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                .setContentTextSize(16)//滚轮文字大小
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        return pvOptions;
    }

    /**
     * Asks, in one system request with code 100, for whichever of the storage, phone-state and
     * location permissions the activity does not yet hold. The result arrives through the
     * activity's onRequestPermissionsResult.
     */
    public static void judgePermission(Activity activity) {
        // The missing ones go out in one request: a request made while another is open is dropped.
        List<String> missing = new ArrayList<>();

        // 先判断有没有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // These permissions are checked at run time only from Android 6.0 (API 23) on; on
            // older versions the list stays empty and nothing is requested.
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE};
            for (String permission : mPermissionList) {
                // 没有就申请权限
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                    missing.add(permission);
            }
        }
        // When all five permissions are already granted, no request is made.
        if (!missing.isEmpty())
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 100);
    }
}
