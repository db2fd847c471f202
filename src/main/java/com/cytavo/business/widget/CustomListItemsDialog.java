/*
 * Builds and shows a themed list dialog. The nested Builder collects a title, a message, list
 * items with one shared item listener, two optional buttons and a cancelable flag. Its create()
 * inflates the layout, binds those values onto its views and returns the dialog. Setters only
 * store values, so they must all be called before create(), and later Builder changes do not reach
 * a dialog already created. Each show() first sizes the window to 90% of the screen width, then
 * displays it.
 */
package com.cytavo.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;

/**
 * 自定义列表Dialog
 */
public class CustomListItemsDialog extends Dialog {

    public CustomListItemsDialog(Context context) {
        super(context);
    }

    public CustomListItemsDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Every setter returns this for chaining. The fields below hold the pending values until
     * create() copies them into a dialog.
     */
    public static class Builder {

        private Context context;

        private String msg, title, positiveText, negativeText;

        private String[] items;

        private ListView listView;

        private View.OnClickListener positiveClickListener, negativeClickListener;

        /**
         * Defaults to true, so unless setCancelable(false) is called the dialog closes both on the
         * back key and on a touch outside it.
         */
        private boolean isCancelable = true;

        private TextView tvTitle, tvMsg, tvPositive, tvNegative;

        /**
         * Shared by every list row; it receives the dialog and the tapped row position.
         */
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a fresh dialog from the stored values. A second call yields a second
         * dialog and replaces the view fields with the new layout's views.
         */
        public CustomListItemsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomListItemsDialog dialog = new CustomListItemsDialog(context,
                    R.style.CustomListAlertDialog);
            View layout = inflater.inflate(R.layout.djb_custom_list_items_dialog, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            tvMsg = (TextView) layout.findViewById(R.id.tv_msg);
            tvMsg.setText(msg);
            listView = (ListView) layout.findViewById(R.id.listView);
            // Each string in items becomes one row inflated from the item layout, showing that
            // string.
            listView.setAdapter(new ArrayAdapter(context, R.layout.djb_custom_list_items_dialog_item,
                    items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                    // With no listener a tap does nothing and the dialog stays open. With one, the
                    // listener gets the position (for example 2 for the third row), and then the
                    // dialog is dismissed.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                        dialog.dismiss();
                    }
                }
            });
            tvPositive = (TextView) layout.findViewById(R.id.tv_positive);
            tvNegative = (TextView) layout.findViewById(R.id.tv_negative);
            // A button is made visible and wired only when its listener is set, so a text given
            // with a null listener is never applied. A null text keeps the layout's own label.
            // These listeners receive the clicked View, and nothing here dismisses the dialog on a
            // button click.
            if (positiveClickListener != null) {
                tvPositive.setVisibility(View.VISIBLE);
                tvPositive.setOnClickListener(positiveClickListener);
                if (positiveText != null) {
                    tvPositive.setText(positiveText);
                }
            }
            if (negativeClickListener != null) {
                tvNegative.setVisibility(View.VISIBLE);
                tvNegative.setOnClickListener(negativeClickListener);
                if (negativeText != null) {
                    tvNegative.setText(negativeText);
                }
            }

            dialog.setContentView(layout);

            // One flag drives both the back-key and outside-touch behaviour.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);

            return dialog;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        /**
         * The resource string is resolved right away through the builder's context, not at
         * create() time.
         */
        public Builder setMessage(int resId) {
            this.msg = context.getResources().getString(resId);
            return this;
        }

        public Builder setMessage(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveClickListener = listener;
            return this;
        }

        public Builder setTitle(int resId) {
            this.title = context.getResources().getString(resId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

    }

    /**
     * Sets the window width to a fraction of the display width in pixels, truncated to int: on a
     * 1080-pixel-wide display, 0.9 gives 972. The other window attributes are written back
     * unchanged.
     */
    private static void setDialogWidth(Dialog dialog, float width) {
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        win.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        params.width = (int) (displayMetrics.widthPixels * width);
        win.setAttributes(params);
    }

    @Override
    public void show() {
        // The width is applied before super.show() so the window opens at that size.
        setDialogWidth(this, 0.9f);
        super.show();
    }

}
