/*
 * Shows short toasts at most once per resetDelayMs (2000 ms): showing one clears canShow, and a
 * delayed handler message restores it. Requests inside that window build a Toast that is never
 * shown.
 */
package app.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class Toaster {
	private static final int resetDelayMs = 2000;
	private static Toast toast;
	private static boolean canShow = true;
	
	private static Handler resetHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			canShow = true;
			super.handleMessage(msg);
		};
	};

	public static void showToast(Context context, String content){
		if(context == null){
			return;
		}

		toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		if(canShow){
			toast.show();
			canShow = false;
			resetHandler.sendEmptyMessageDelayed(1, resetDelayMs);
		}
	} 

}
