/*
 * Stand-in for the KProgressHUD library, which no registry here serves: a small Dialog holding an
 * indeterminate ProgressBar and an optional details label, optionally cancellable, dimming what
 * lies behind it by the chosen amount. Built in code; the Dialog is created on the first show().
 * Defaults for an instance that is never configured: not cancellable, no dimming, no label.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style { SPIN_INDETERMINATE }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE; // the only style: a spinning ProgressBar
    private boolean cancellable = false;
    private int animationSpeed = 1; // kept for the caller; the platform spinner has a fixed speed
    private float dimAmount = 0f;
    private String detailsLabel;
    private Dialog dialog;
    private TextView labelView;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setAnimationSpeed(int scale) {
        this.animationSpeed = scale;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = Math.max(0f, Math.min(1f, dimAmount));
        if (dialog != null) applyDim();
        return this;
    }

    public KProgressHUD setDetailsLabel(String label) {
        this.detailsLabel = label;
        if (labelView != null) applyLabel();
        return this;
    }

    public KProgressHUD show() {
        if (dialog == null) dialog = build();
        dialog.setCancelable(cancellable);
        applyDim();
        applyLabel();
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private Dialog build() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        box.setBackground(bg);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        box.addView(spinner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad / 2;
        box.addView(labelView, lp);

        d.setContentView(box);
        Window w = d.getWindow();
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return d;
    }

    private void applyLabel() {
        boolean has = detailsLabel != null && detailsLabel.length() > 0;
        labelView.setText(has ? detailsLabel : "");
        labelView.setVisibility(has ? TextView.VISIBLE : TextView.GONE);
    }

    private void applyDim() {
        Window w = dialog.getWindow();
        if (w == null) return;
        if (dimAmount > 0f) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams attrs = w.getAttributes();
            attrs.dimAmount = dimAmount;
            w.setAttributes(attrs);
        } else {
            w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
