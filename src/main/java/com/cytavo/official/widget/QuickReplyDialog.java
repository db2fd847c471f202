/*
 * A Dialog with a fluent Builder that shows a title above a tappable list of strings, with the
 * list height capped. Tapping a row passes its position to the listener and closes the dialog. The
 * cap is worked out in create by measuring every row before the dialog is shown.
 */
package com.cytavo.official.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;

public class QuickReplyDialog extends Dialog {

	public QuickReplyDialog(Context context, int theme) {
		super(context, theme);
	}

	public QuickReplyDialog(Context context) {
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
		public QuickReplyDialog create() {
			// The builder's values are read only here, so every setter must be called before
			// create.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final QuickReplyDialog dialog = new QuickReplyDialog(context,
					R.style.CustomListAlertDialog);
			View layout = inflater.inflate(R.layout.quick_reply_dialog, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.title)).setText(title);

			listView = ((ListView) layout.findViewById(R.id.list));
			// The items array must be set first; each string becomes one row of the list.
			listView.setAdapter(new ArrayAdapter<String>(context, R.layout.customlist_alert_dialog_item, items));

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Without a listener, a tap neither reports the row nor closes the dialog.
					if (listener != null) {
						listener.onClick(dialog, position);
						dialog.dismiss();
					}
				}
			});
			// Measured after the adapter is set, because the total height comes from its rows.
			setPullLvHeight(listView);
			dialog.setContentView(layout);
			// One flag controls both the back key and taps outside the window.
			dialog.setCancelable(isCancelable);
			dialog.setCanceledOnTouchOutside(isCancelable);
			return dialog;
		}

		// Caps the list height at 70% of the screen height
		private void setPullLvHeight(ListView lv) {
			// Each row is built and measured with no constraints (measure(0, 0) means UNSPECIFIED
			// on both axes), so the sum is the list's natural height.
			ListAdapter la = lv.getAdapter();
			int lp = la.getCount();
			int listHeight = 0;
			for (int i = 0; i < lp; i++) {
				View viewitem = la.getView(i, null, lv);
				viewitem.measure(0, 0);
				listHeight += viewitem.getMeasuredHeight();
			}
			// With screenHeight 1920, the cap is 1344 px: thirty 60 px rows sum to 1800, so the
			// list is set to 1344 and scrolls, while ten such rows (600) keep their own height.
			int maxLvHeight = (int) (CytavoApp.screenHeight * 0.7);
			if (listHeight > maxLvHeight) {
				// The list's layout params from the inflated XML are changed in place and then
				// reapplied.
				ViewGroup.LayoutParams parms = lv.getLayoutParams();
				parms.height = maxLvHeight;
				lv.setLayoutParams(parms);
			}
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
