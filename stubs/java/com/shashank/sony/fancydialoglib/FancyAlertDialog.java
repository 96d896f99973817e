/*
 * Stand-in for the FancyAlertDialog library, which no registry here serves: Builder collects a
 * title, message, header colour, icon, two coloured buttons and their listeners, and build()
 * creates AND shows a platform AlertDialog with them (header built in code). A button runs its
 * listener and the dialog closes; when cancellable, Back or a touch outside closes it with no
 * listener run.
 */
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyAlertDialog {

    private FancyAlertDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private String title, message, positiveText, negativeText;
        private Integer backgroundColor, positiveBackground, negativeBackground;
        private int iconRes;
        private Icon icon;
        private boolean cancellable = true;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveBackground = color;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            this.negativeBackground = color;
            return this;
        }

        /** POP, the only animation, is the platform dialog's own window animation. */
        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int iconRes, Icon visibility) {
            this.iconRes = iconRes;
            this.icon = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog, shows it and returns it. */
        public AlertDialog build() {
            float density = activity.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout header = new LinearLayout(activity);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setGravity(Gravity.CENTER);
            header.setPadding(pad, pad, pad, pad);
            if (backgroundColor != null) header.setBackgroundColor(backgroundColor);
            if (icon == Icon.Visible && iconRes != 0) {
                ImageView iconView = new ImageView(activity);
                iconView.setImageResource(iconRes);
                header.addView(iconView);
            }
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            if (backgroundColor != null) titleView.setTextColor(Color.WHITE);
            header.addView(titleView);

            AlertDialog.Builder b = new AlertDialog.Builder(activity)
                    .setCustomTitle(header)
                    .setMessage(message)
                    .setCancelable(cancellable);
            if (positiveText != null || positiveListener != null) {
                b.setPositiveButton(positiveText != null ? positiveText : "OK", run(positiveListener));
            }
            if (negativeText != null || negativeListener != null) {
                b.setNegativeButton(negativeText != null ? negativeText : "Cancel", run(negativeListener));
            }
            AlertDialog dialog = b.create();
            dialog.setCanceledOnTouchOutside(cancellable);
            dialog.show();
            paint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveBackground);
            paint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeBackground);
            return dialog;
        }

        private static DialogInterface.OnClickListener run(final FancyAlertDialogListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.OnClick();
                }
            };
        }

        private static void paint(Button button, Integer color) {
            if (button == null || color == null) return;
            button.setBackgroundColor(color);
            button.setTextColor(Color.WHITE);
        }
    }
}
