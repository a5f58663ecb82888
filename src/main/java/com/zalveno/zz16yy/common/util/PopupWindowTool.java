/*
 * Builds a popup from a layout resource. The constructor inflates the layout, finds its header
 * container, wraps the view in a focusable PopupWindow that is full width and a third of the
 * screen tall, and shows or hides the header according to the flag. Callers get the view and the
 * window through the getters and show the popup themselves.
 */
package com.zalveno.zz16yy.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalveno.zz16yy.R;

/**
 * 弹出框
 * @ClassName: PopupWindowTool
 *
 */
public class PopupWindowTool {
    private View popupView;
    private RelativeLayout headView;
    private PopupWindow pw; // 弹出框

    /**
     * The layout must contain a RelativeLayout with id choosehead, because the constructor sets
     * its visibility directly.
     */
    public PopupWindowTool(Context context, boolean head, int resurceId) {
        initPopupWindow(context, resurceId);
        if (head) {
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.GONE);
        }
    }

    // 初始化popupWindow
    @SuppressLint("InflateParams")
    private void initPopupWindow(Context context, int resurceId) {
        popupView = PhoneService.getLayoutInflaterService(context).inflate(resurceId, null, false);
        headView = (RelativeLayout) popupView.findViewById(R.id.choosehead);
        // For example, on a 1920-pixel-tall screen the popup is 640 pixels high.
        pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(context) / 3);
        // A non-null background lets a focusable PopupWindow be dismissed by touches outside it
        // and by Back.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setFocusable(true);
    }

    public View getPopupView() {
        return popupView;
    }

    public PopupWindow getPw() {
        return pw;
    }

}
