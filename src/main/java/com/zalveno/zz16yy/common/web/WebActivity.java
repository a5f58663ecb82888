/*
 * Renders one content item in a WebView as a page built from a heading with the title, a paragraph
 * with the time, and the item's HTML body. `createView` sets the screen title from `map`, turns on
 * JavaScript and calls `loadData`, which here only shows the progress dialog. A JSON response
 * passed to `handleResult` goes to `detailApi`, which builds and loads the page. Each image
 * reference in the body becomes a local placeholder image, and a script appended after the body
 * swaps in the real source once it has loaded.
 */
package com.zalveno.zz16yy.common.web;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.ToastTool;

import java.util.List;

public class WebActivity extends SuperActionBarActivity {

    protected WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.webview;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void createView(int layoutId) {
        super.createView(layoutId);
        pb = new ProgressBar(this, Constant.DIALOGSTYLE);
        // `map` must hold `KEY_2` before this runs, or the `toString` call throws a
        // `NullPointerException`.
        title.setText(map.get(Constant.KEY_2).toString());
        webView = (WebView) findViewById(R.id.wv_dept_detail);
        // JavaScript has to be on because `detailApi` relies on an inline script to replace the
        // placeholder images.
        webView.getSettings().setJavaScriptEnabled(true);
        loadData();
    }

    protected void loadData() {
        // Only the progress dialog is shown here; no request is started in this method.
        pb.getProgressDialog().show();
    }

    @Override
    public boolean handleResult(Object obj) {
        // Returns true when a page was loaded, and false when the JSON had no object or no body.
        return detailApi(obj.toString());
    }

    private boolean detailApi(String json) {
        boolean flag = false;
        Content content = GsonTool.fromJson(json, Content.class);
        // A missing body counts as failure even when title and images are present; the user then
        // gets the `nomore` toast.
        if (null != content && null != content.getBody()) {
            String format = "<h1>%s</h1><p>%s</p>%s";
            List<Imgs> imgs = content.getImgs();
            String html = content.getBody();
            StringBuilder sb = new StringBuilder();
            sb.append("<script type=\"text/javascript\">\n");
            // Swap each image reference for a placeholder that a script replaces once the real image has loaded
            for (int i = 0; null != imgs && i < imgs.size(); i++) {
                // `String.replace` swaps every occurrence of the ref, and ids follow the list
                // index. With two images, the tags get ids `mypic0` and `mypic1`, and the script
                // creates `obj0` and `obj1`.
                html = html.replace(imgs.get(i).getRef(), "<img" + " id=\"mypic" + i + "\" " + "src =\"file:///android_asset/loading.png\" width =\"100%\" height=\"auto\" />");
                sb.append("var obj" + i + " = new Image();\n");
                sb.append("obj" + i + ".onload=function(){\n");
                sb.append("document.getElementById(\"mypic" + i + "\").src=this.src;\n");
                sb.append("}\n");
                // The source URL goes through `jsString` so it cannot end the double-quoted JS
                // literal. A null source becomes the text `null` through `String.valueOf`.
                sb.append("obj" + i + ".src = \"" + jsString(String.valueOf(imgs.get(i).getSrc())) + "\";\n");
            }
            sb.append("</script>\n");
            // Title and time are HTML-encoded and a null becomes `null`; the body, with its img
            // tags, is inserted as is.
            format = String.format(format, TextUtils.htmlEncode(String.valueOf(content.getTitle())), TextUtils.htmlEncode(String.valueOf(content.getTime())), html);
            // The script comes after the body so that the `mypic` elements exist when it runs
            // `getElementById`.
            String rd = format + sb.toString();
            webView.loadDataWithBaseURL("https://api.service.example/", rd, "text/html;charset=utf-8", "", "https://api.service.example/");
            flag = true;
        } else {
            ToastTool.show(this, R.string.nomore);
        }
        return flag;
    }

    private static String jsString(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
