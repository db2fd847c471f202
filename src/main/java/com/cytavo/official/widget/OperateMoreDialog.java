/*
 * A Dialog with a fluent Builder that shows a title over a list of strings in a custom themed
 * layout. Tapping a row reports its position to the supplied listener and closes the dialog.
 */
package com.cytavo.official.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;

public class OperateMoreDialog extends Dialog {

	public OperateMoreDialog(Context context, int theme) {
		super(context, theme);
	}

	public OperateMoreDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String[] items;
		private DialogInterface.OnClickListener listener;
		private ListView listView;
		private boolean isCancelable = true;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Create the custom dialog
		 */
		public OperateMoreDialog create() {
			// The builder's values are read only here, so setters must run before create; later
			// setter calls do not change a dialog already built.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final OperateMoreDialog dialog = new OperateMoreDialog(context,
					R.style.CustomListAlertDialog);
			View layout = inflater.inflate(R.layout.operate_more_dialog, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.title)).setText(title);

			listView = ((ListView) layout.findViewById(R.id.list));
			// setItems must be called first: the adapter is built from the items array and shows
			// each string as a row.
			listView.setAdapter(new ArrayAdapter<String>(context, R.layout.customlist_alert_dialog_item, items));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// With no listener, rows can be tapped but the dialog stays open; with one, it
					// gets the row index (2 for the third item) and the dialog closes.
					if (listener != null) {
						listener.onClick(dialog, position);
						dialog.dismiss();
					}
				}
			});
			dialog.setContentView(layout);
			// One flag controls both the back key and taps outside the window.
			dialog.setCancelable(isCancelable);
			dialog.setCanceledOnTouchOutside(isCancelable);
			return dialog;
		}

		public Builder setCancelable(boolean isCancel) {
			this.isCancelable = isCancel;
			return this;
		}

		public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
			this.items = items;
			this.listener = listener;
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			// The resource id is resolved when this is called, using the builder's context.
			this.title = context.getResources().getString(title);
			return this;
		}
	}

}
