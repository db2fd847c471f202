/*
 * Animated number view that steps through a list of integers and draws the entry at index in large
 * text near the bottom. updateUI starts a background UpdateThread that advances index and posts
 * message 1 to the handler, which redraws. When done, the thread shows the last entry and posts
 * message 2 to call the scroll-finish listener. The step size is chosen so that long lists finish
 * in about SCROLL_DURATION milliseconds. index is written by the worker thread and read in onDraw.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView {
	private Paint mPathPaint;
	private float middleY;
	private float mX;
	private List<Integer> list;
	public float mTouchHistoryY;
	private Thread myThread;
	private OnScrollFinishListener l;

	/**
	 * Read by onDraw. A value outside the list's range is not drawn.
	 */
	public int index = 0;

	public VerticalScrollTextView(Context context, AttributeSet attr, int i) {
		super(context, attr, i);
		if (!isInEditMode()) {
			init(context);
		}
	}

	public VerticalScrollTextView(Context context, AttributeSet attr) {
		super(context, attr);
		if (!isInEditMode()) {
			init(context);
		}
	}

	public VerticalScrollTextView(Context context) {
		super(context);
		if (!isInEditMode()) {
			init(context);
		}
	}

	public void setOnScrollFinishListener(OnScrollFinishListener l) {
		this.l = l;
	}

	private void init(Context context) {
		setFocusable(true);
		// The default list [0] gives onDraw a value to show before setList is called.
		if (list == null) {
			list = new ArrayList<Integer>();
			list.add(0);
		}
		mPathPaint = new Paint();
		// 去除锯齿
		mPathPaint.setAntiAlias(true);
		mPathPaint.setTextSize(DensityUtil.sp2px(context,70));

		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Bold.ttf");
		mPathPaint.setTypeface(tf);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint p = mPathPaint;

		// A first entry of 0 selects the accent color; any other value selects white.
		if (list.size() > 0 && list.get(0) == 0) {
			mPathPaint.setColor(Color.parseColor("#0BA8BD"));
		} else {
			mPathPaint.setColor(Color.parseColor("#FFFFFF"));

		}

		if (index >= 0) {
			p.setTextAlign(Paint.Align.CENTER);

			 if (index < list.size()) {
				 canvas.drawText("" + String.valueOf(list.get(index)), mX, middleY, p);
			 }
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		// Text is centered horizontally with its baseline at 90% of the height; for example, h 200
		// gives y 180.
		mX = w * 0.5f;
		middleY = h * 0.9f;
	}

	/**
	 * For -1, returns -1 without touching index. Otherwise it stores the value and returns it. The
	 * thread stops when it sees -1.
	 */
	public long updateIndex(int index) {
		long l = 0;

		if (index == -1) {
			l = -1;
		} else {
			this.index = index;
			l = index;
		}

		return l;
	}

	public List<Integer> getList() {
		return list;
	}

	public void setList(List<Integer> list) {
		this.list = list;
	}

	class UpdateThread implements Runnable {
		int i = 0;

		@Override
		public void run() {
			long sleeptime;
			// getList is read again on each pass, so calling setList during a run changes the
			// bound.
			while (i < getList().size()) {
				sleeptime = updateIndex(i);
				mHandler.sendEmptyMessage(1);
				if (sleeptime == -1) {
					return;
				}
				try {
					// SCROLL_DURATION / SCROLL_RATE is 60. Lists of up to 60 entries step by one
					// every 25 ms, so 60 entries take 1500 ms.
					if (getList().size() <= SCROLL_DURATION / SCROLL_RATE) {
						Thread.sleep((long) (SCROLL_RATE));
						i++;
					} else if ((SCROLL_RATE  * getList().size()) > SCROLL_DURATION) {
						Thread.sleep((long) (SCROLL_RATE));
						// 列表较长时每次跳过多个数字，使总滚动时长不超过SCROLL_DURATION
						int listSize = getList().size();
						Double m = Double.valueOf(SCROLL_DURATION / SCROLL_RATE);
				        int frequency = m.intValue();
				        // The step is the ceiling of size/60. For 150 entries, 150/60 is 2 with
				        // remainder 30, so the step is 3, showing 0, 3, ..., 147 over 50 ticks.
				        int multiple=0;
				        if(listSize%frequency==0){
				             multiple = Double.valueOf(listSize/frequency).intValue();
				        }else{
				             multiple = Double.valueOf(listSize/frequency + 1).intValue();
				        }

						i = i + multiple;
					}
				} catch (Exception e) {
					CrashUtil.saveCrashInfoToFile(e);
					e.printStackTrace();
				}
			}
			// After the loop the last entry is always shown. On an empty list, updateIndex(-1)
			// leaves index as it is.
			updateIndex(getList().size() - 1);
			mHandler.sendEmptyMessage(1);
			i = 0;
			// Sent after the final redraw message, so the listener runs after the last value is
			// queued for drawing.
			mHandler.sendEmptyMessage(2);
		}

	}

	private static final long SCROLL_DURATION = 1500;

	private static final double SCROLL_RATE = 25;
	/**
	 * Created during construction, so messages run on the thread that built the view, and
	 * invalidate and the listener are called there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				invalidate();
				break;
			case 2:
				l.stopScroll();
				break;

			default:
				break;
			}
		}
	};

	public void updateUI() {
		// Each call starts a new thread and does not stop earlier ones.
		myThread = new Thread(new UpdateThread());
		myThread.start();
	}

	public interface OnScrollFinishListener {
		public void stopScroll();
	}

}
