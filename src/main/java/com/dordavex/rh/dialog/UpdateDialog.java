/*
 * Update prompt dialog with a web view for the content above two buttons, "下次更新" and "更新".
 * onCreate builds the layout in code and sets up the web view. For a forced update it hides the
 * later button and blocks cancelling. Clicks go through onClick by button tag to
 * UpdateDialogListener, as onUpdateLater(dialog) or onUpdate(dialog, url). The dialog never
 * dismisses itself, so the listener decides what happens next.
 */
package com.dordavex.rh.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dordavex.rh.utils.ViewUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Button tags are compared in onClick, so the two values must stay different.
     */
    private static final int NEXT_UPDATE_TAG = 1000000000 + 1;

    private static final int UPDATE_TAG = 1000000000 + 2;

    private Context context;

    private UpdateDialogListener listener;

    /**
     * Passed to the listener when update is pressed, while content is what the web view shows.
     */
    private String url;

    private String content;

    private boolean forced;// 强更  true  弱更   false

    private WebView webView;
    private Button nextButton;
    private Button updateButton;

    public UpdateDialog(Context context, String url, String content,
                        boolean forced, UpdateDialogListener listener) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        this.context = context;
        this.content = content;
        this.url = url;
        this.listener = listener;
        this.forced = forced;
    }

    /**
     * The web view is 350×200 dp above a 40 dp button row with 50 dp side margins. Both buttons
     * have weight 1, so they share the row's spare width equally.
     */
    private View buildLayout() {
        LinearLayout mainLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams(
                ViewUtils.dip2px(getContext(), 350),
                ViewUtils.dip2px(getContext(), 200));
        webLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        webLayoutParams.setMargins(0, 0, 0, 0);
        // 创建一个webview
        webView = new WebView(getContext());
        webView.setLayoutParams(webLayoutParams);

        mainLayout.addView(webView);

        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dip2px(getContext(), 40));
        LinearLayout buttonRow = new LinearLayout(getContext());
        buttonRowParams.setMargins(ViewUtils.dip2px(getContext(), 50),
                0, ViewUtils.dip2px(getContext(), 50), 0);
        buttonRow.setLayoutParams(buttonRowParams);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // 新增下次更新按钮
        nextButton = new Button(getContext());
        nextButton.setText("下次更新");
        nextButton.setTag(NEXT_UPDATE_TAG);
        nextButton.setOnClickListener(this);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setTextSize(14.0f);
        LinearLayout.LayoutParams nextButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        nextButtonParams.gravity = Gravity.CENTER;
        buttonRow.addView(nextButton, nextButtonParams);
        // 创建更新按钮
        updateButton = new Button(getContext());
        updateButton.setText("更新");
        updateButton.setTag(UPDATE_TAG);
        updateButton.setOnClickListener(this);
        updateButton.setGravity(Gravity.CENTER);
        updateButton.setTextSize(14.0f);
        LinearLayout.LayoutParams updateButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        updateButtonParams.gravity = Gravity.CENTER;
        buttonRow.addView(updateButton, updateButtonParams);
        mainLayout.addView(buttonRow);
        return mainLayout;

    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Clicks are ignored when there is no listener or the tag is not an Integer.
        if (this.listener != null && (tag instanceof Integer)) {
            Integer type = (Integer) tag;

            // Comparing an Integer with an int constant unboxes it, so values are compared rather
            // than references.
            if (type == NEXT_UPDATE_TAG) {
                this.listener.onUpdateLater(this);
            } else if (type == UPDATE_TAG) {
                this.listener.onUpdate(this, this.url);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The 350×250 dp window holds the 200 dp web view and the 40 dp button row.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewUtils.dip2px(getContext(), 350), ViewUtils.dip2px(getContext(), 250));
        setContentView(buildLayout(), params);
        WebSettings settings = webView.getSettings();
        // SINGLE_COLUMN is set later as well, and the later call wins.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.LARGER);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A plain WebViewClient keeps link navigation inside this web view instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        // Color 0 is fully transparent, so the dialog background shows through.
        webView.setBackgroundColor(0);
        // Content that isUrl accepts is loaded as an address. Anything else is rendered as HTML
        // with no base URL.
        if (ViewUtils.isUrl(this.content)) {
            webView.loadUrl(this.content);
        } else {
            webView.loadDataWithBaseURL(null, this.content, "text/html", "UTF-8",
                    null);
        }

        // Back and outside taps cannot close a forced dialog, so the update button is the only way
        // forward.
        if (this.forced) {
            nextButton.setVisibility(View.GONE);
            setCancelable(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
