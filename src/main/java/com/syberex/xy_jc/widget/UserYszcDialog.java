/*
 * Shows a consent dialog whose HTML body is shown in a WebView. Views are bound in initViews, and
 * initData then wraps the content in a page template and loads it. Agreeing saves the first-launch
 * flag through SpHelper and closes the dialog. Declining closes the dialog, finishes every tracked
 * activity and exits the process.
 */
package com.syberex.xy_jc.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirror.common.commondialog.Base.BaseDialog;
import com.syberex.mykotlinstudy.utils.SpHelper;
import com.syberex.xy_jc.R;
import com.syberex.xy_jc.utils.ActivityCollector;

public class UserYszcDialog extends BaseDialog {

  /**
   * An HTML fragment that getHtmlData places inside the body element.
   */
  private   String content;
   public UserYszcDialog(Context context, String content) {
        super(context, R.style.Dialog_Style);
        this.content = content ;

    }
    private TextView tvAgreement ;
    private TextView tvExt ;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState, R.layout.dialog_yszc);
     }

    @Override
    public void initViews() {
        tvAgreement = findViewById(R.id.tv_agreement);
        wvShow = findViewById(R.id.wv_show) ;
        tvExt = findViewById(R.id.tv_ext);
    }

    @Override
    public void initData() {
        // The base URL is null, so only absolute resource links in the content can load.
        wvShow.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "utf-8", null);
    }

    private WebView wvShow;
    /**
     * The viewport meta tag sizes the page to the device width, and the img rule shrinks wide
     * images to fit that width while keeping their proportions.
     */
    public static String getHtmlData(String htmlString){
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + htmlString + "</body></html>";
    }

    @Override
    public void initBoots() {

    }

    @Override
    public void initEvents() {
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存数据
                SpHelper.INSTANCE.saveFirstIn(true);
                dismiss();
            }
        });
        tvExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                 // The dialog is dismissed first, then all activities are finished through
                 // ActivityCollector before System.exit ends the process.
                 ActivityCollector.Companion.finishAll();
                System.exit(0);
            }
        });
    }

}
