// Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder (Android-PickerView): collects the settings of
// an OptionsPickerView (the public fields, read by the view) and builds it. Sizes are in sp.
// setCyclic has no effect: the stand-in's columns are plain lists, which do not wrap around.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener listener;
    public OnOptionsSelectChangeListener changeListener;
    public String submitText = "确定", cancelText = "取消", titleText = "";
    public int subCalSize = 17, titleSize = 18, contentTextSize = 18;
    public int titleColor = 0xFF000000, submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF;
    public int titleBgColor = 0xFFF5F5F5, bgColor = 0xFFFFFFFF, dividerColor = 0xFFDDDDDD, textColorCenter = 0xFF2A2A2A;
    public String[] labels = {"", "", ""};
    public boolean centerLabel = true, outSideCancelable = true, dialog, restoreItem;
    public int[] selectOptions = new int[3];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int size) {
        subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    /** true: only the chosen item of a column shows its label; false: every item does. */
    public OptionsPickerBuilder isCenterLabel(boolean isCenterLabel) {
        centerLabel = isCenterLabel;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        selectOptions = new int[]{option1, option2, option3};
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    /** true: the picker sits in the middle of the screen; false: at the bottom. */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        dialog = isDialog;
        return this;
    }

    /** true: choosing in a column moves the columns right of it back to their first item. */
    public OptionsPickerBuilder isRestoreItem(boolean isRestoreItem) {
        restoreItem = isRestoreItem;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
