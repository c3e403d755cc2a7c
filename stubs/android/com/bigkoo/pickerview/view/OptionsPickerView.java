// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView): a Dialog with a title bar
// (cancel, title, confirm) over three list columns. Column 2 lists options2[chosen 1], column 3 lists
// options3[chosen 1][chosen 2]; an item shows as String.valueOf(item). Tapping an item chooses it (shown in the
// centre text colour, the others grey); confirm closes the dialog and reports the three positions.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final ListView[] columns = new ListView[3];
    private final int[] chosen = new int[3];
    private List<?> items1 = Collections.emptyList();
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        Context c = builder.context;
        float d = c.getResources().getDisplayMetrics().density;
        // A Dialog is used whatever isDialog says, and here isDialog only picks centre or bottom;
        // the real library uses a Dialog only for isDialog(true) and otherwise adds the picker to
        // the activity's decor view.
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);

        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = text(c, builder.cancelText, builder.cancelColor, builder.subCalSize, d);
        TextView title = text(c, builder.titleText, builder.titleColor, builder.titleSize, d);
        TextView submit = text(c, builder.submitText, builder.submitColor, builder.subCalSize, d);
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (!items1.isEmpty()) builder.listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], v);
        });

        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            columns[i] = new ListView(c);
            columns[i].setDivider(new ColorDrawable(builder.dividerColor));
            columns[i].setDividerHeight(1);
            // Here an item is chosen by tapping a row of a list; the real picker's columns are
            // wheels that choose the item scrolled to their centre line.
            columns[i].setOnItemClickListener((parent, view, position, id) -> choose(column, position));
            row.addView(columns[i], new LinearLayout.LayoutParams(0, (int) (220 * d), 1));
        }

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        root.addView(bar);
        root.addView(row);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(builder.dialog ? Gravity.CENTER : Gravity.BOTTOM);
    }

    private static TextView text(Context c, String s, int color, int size, float d) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(size);
        t.setPadding((int) (16 * d), (int) (12 * d), (int) (16 * d), (int) (12 * d));
        return t;
    }

    /** options2.get(i) belongs to options1.get(i); options3.get(i).get(j) to options2.get(i).get(j). */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        System.arraycopy(builder.selectOptions, 0, chosen, 0, 3);
        refresh();
    }

    public void show() {
        dialog.show();
    }

    private void choose(int column, int position) {
        chosen[column] = position;
        if (builder.restoreItem) for (int i = column + 1; i < 3; i++) chosen[i] = 0;
        refresh();
        if (builder.changeListener != null) builder.changeListener.onOptionsSelectChanged(chosen[0], chosen[1], chosen[2]);
    }

    private void refresh() {
        List<?> items = items1;
        for (int i = 0; i < 3; i++) {
            chosen[i] = Math.max(0, Math.min(chosen[i], items.size() - 1));
            fill(i, items);
            if (items.isEmpty()) continue;
            items = i == 0 ? items2.get(chosen[0]) : items3.get(chosen[0]).get(chosen[1]);
        }
    }

    private void fill(final int column, List<?> items) {
        String[] texts = new String[items.size()];
        for (int p = 0; p < texts.length; p++) {
            boolean label = !builder.centerLabel || p == chosen[column];
            texts[p] = items.get(p) + (label && builder.labels[column] != null ? builder.labels[column] : "");
        }
        columns[column].setAdapter(new ArrayAdapter<String>(builder.context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView t = (TextView) super.getView(position, convertView, parent);
                t.setGravity(Gravity.CENTER);
                t.setTextSize(builder.contentTextSize);
                t.setTextColor(position == chosen[column] ? builder.textColorCenter : 0xFFA8A8A8);
                return t;
            }
        });
        columns[column].setSelection(chosen[column]);
    }
}
