/*
 * List-selection dialog created through its nested Builder. Callers set the title, the items with
 * a DialogInterface listener, and cancelability; create then builds the dialog from the customlist
 * layout. Tapping a row passes its position to the listener and dismisses the dialog. Before
 * displaying, show sets the window width to 90% of the screen width through setDialogWidth.
 */
package com.cytavo.official.widget;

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
 * 对话框
 */
public class CustomListAlertDialog extends Dialog {
    public CustomListAlertDialog(Context context) {
        super(context);
    }

    public CustomListAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private boolean isCancelable = true;
        private Context context;
        private String[] items;
        private String title;
        private TextView tv_Title;
        private DialogInterface.OnClickListener listener;
        private ListView listView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reads the builder's fields at call time, so setters must be called before create; later
         * changes do not affect a dialog already returned.
         */
        public CustomListAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CustomListAlertDialog dialog = new CustomListAlertDialog(context, R.style.CustomListAlertDialog);

            View layout = inflater.inflate(R.layout.customlist_alert_dialog,
                    null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv_Title = ((TextView) layout.findViewById(R.id.title));
            tv_Title.setText(title);
            listView =((ListView) layout.findViewById(R.id.list));
            // Each row shows one string from items, and the row position matches its array index.
            listView.setAdapter(new ArrayAdapter<String>(context,R.layout.customlist_alert_dialog_item,items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Without a listener a tap does nothing, not even dismiss.
                    if (listener != null) {
                        listener.onClick(dialog, position);
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(layout);

            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
            return dialog;
        }

        /**
         * Returns null until create has run.
         */
        public TextView getTitle() {
            return tv_Title;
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

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        /**
         * Resolves the string immediately from the builder's context.
         */
        public Builder setTitle(int id) {
            this.title = context.getResources().getString(id);
            return this;
        }

    }
    /**
     * Sets the width to the screen width times percent, truncated: a 1080 px display with 0.9
     * gives 972 px. Height and the other attributes stay as they are.
     */
    public   static  void  setDialogWidth(Dialog dialog, float percent) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.width = (int) (metrics.widthPixels * percent);
        dialogWindow.setAttributes(params);
    }

    /**
     * The width is applied before super.show, so the window opens at that size.
     */
    @Override
    public void show() {
        setDialogWidth(this,0.9f);
        super.show();
    }
}
