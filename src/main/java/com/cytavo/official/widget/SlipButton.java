/*
 * Draws an on/off slide switch from bitmaps and lets the user drag its knob between the two ends.
 * init picks the bitmaps, sizes the view to the off background and installs the view itself as
 * touch listener. onTouch tracks the finger in NowX and, on release or cancel, snaps to on or off
 * by which half NowX lies in, notifying listeners only when the state flips. onDraw then paints
 * the background and knob from NowX, OnSlip and NowChoose. setChecked changes the state from code
 * without notifying anyone.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cytavo.business.R;

public class SlipButton extends View implements View.OnTouchListener {
	/**
	 * Set true by either listener setter; gates both callbacks.
	 */
	private boolean isChgLsnOn = false;
	private OnChangedListener ChgLsn;
	private OnClickListener ClkLsn;

	private Bitmap bg_on;
	private Bitmap bg_off;
	private Bitmap slip_btn;

	/**
	 * Knob rectangles at the left edge and at the right edge; only their left coordinates are
	 * used, as rest positions in onDraw.
	 */
	private Rect Btn_On;
	private Rect Btn_Off;

	private boolean enabled = true; // 按钮是否可用
	/**
	 * Set by setChecked(true) so the next onDraw forces NowX to the full width, then cleared
	 * there.
	 */
	public boolean flag;

	private int mWidth;
	private int mHeight;

	Paint paint = new Paint();

	/**
	 * 1 means on, 0 off; onDraw positions the knob from it whenever no drag is in progress.
	 */
	public int NowChoose = 0;// 现在的状态
	private boolean OnSlip = false;// 是否正在滑动
	public float DownX = 0, NowX = 0;// 按下的x坐标、现在的x坐标
	/**
	 * Read only by init, so a value set later takes effect only if init runs again.
	 */
	private int type; // 1,2;

	public SlipButton(Context context) {
		super(context);
		init();
	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Example with a 100px background: true puts NowX at 100, past the 50px midpoint, so onDraw
	 * paints bg_on.
	 */
	public void setChecked(boolean fl) {
		if (fl) {
			flag = true;
			NowChoose = 1;
			NowX = mWidth;
		} else {
			flag = false;
			NowChoose = 0;
			NowX = 0;
		}
		// 通知UI主动重绘
		this.invalidate();
	}

	// ****************** 暴露接口，供外界调用设置
	@Override
	public void setEnabled(boolean b) {
		// Only the local flag changes, which onTouch checks; super.setEnabled is not called.
		if (b) {
			enabled = true;
		} else {
			enabled = false;
		}
	}

	// ************************ init
	public void init() {
		switch (type) {
		case 1:
			bg_on = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_show);
			bg_off = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_hidden);
			slip_btn = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_slide);
			break;
		case 2:
			break;
		default:
			bg_on = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_on);
			bg_off = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_off);
			slip_btn = BitmapFactory.decodeResource(getResources(),
					R.drawable.split_btn);
			break;
		}
		// Sizing and the right-end knob position both come from bg_off, while onDraw measures
		// against bg_on.
		mWidth = bg_off.getWidth();
		mHeight = bg_off.getHeight();

		Btn_On = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		Btn_Off = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0,
				bg_off.getWidth(), slip_btn.getHeight());

		// 设置事件响应接口
		setOnTouchListener(this);
		// Re-applying existing params routes them through the override below, forcing the bitmap
		// size.
		if (this.getLayoutParams() != null) {
			this.setLayoutParams(this.getLayoutParams());
		}
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Any requested width and height are replaced with the background bitmap's size.
		params.width = mWidth;
		params.height = mHeight;
		super.setLayoutParams(params);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (flag) {
			NowX = mWidth;
			flag = false;
		}

		// The background switches at the midpoint: with a 100px bg_on, NowX below 50 shows bg_off.
		if (NowX < (bg_on.getWidth() / 2)) {
			canvas.drawBitmap(bg_off, 0, 0, paint); // 画出关闭时的背景
		} else {
			canvas.drawBitmap(bg_on, 0, 0, paint); // 画出打开时的背景
		}

		float x;
		if (OnSlip) {// 是否是在滑动状态,
			// While dragging, the knob centers under the finger: 100px background, 30px knob,
			// finger at 60 gives x = 45.
			if (NowX >= bg_on.getWidth()) {
				x = bg_on.getWidth() - slip_btn.getWidth() / 2;// 减去滑块1/2的长度
			} else {
				x = NowX - slip_btn.getWidth() / 2;
			}
		} else {// 非滑动状态
			if (NowChoose == 1) { // 根据当前的开关状态设置滑块的位置。
				x = Btn_Off.left;
			} else {
				x = Btn_On.left;
			}
		}

		// 对滑块滑动进行异常处理，不能滑出边界
		if (x < 0) {
			x = 0;
		} else if (x > bg_on.getWidth() - slip_btn.getWidth()) {
			x = bg_on.getWidth() - slip_btn.getWidth();
		}

		// 画出滑块
		canvas.drawBitmap(slip_btn, x, 0, paint);
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (enabled) {// 判断是否设置了不可用
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 获取相对组件左边距的距离
				if (event.getX() > bg_on.getWidth()
						|| event.getY() > bg_on.getHeight()) {
					return false;
				}
				OnSlip = true;
				DownX = event.getX();
				NowX = DownX;

				break;
			case MotionEvent.ACTION_MOVE:
				NowX = event.getX();

				break;
			// Cancel settles exactly like ACTION_UP, so an interrupted drag still snaps and may
			// notify.
			case MotionEvent.ACTION_CANCEL:// 系统取消了处理操作
				OnSlip = false;
				boolean LastChoose = NowChoose == 1;
				// 最后要根据当前位置决定开关状态
				if (NowX >= (bg_on.getWidth() / 2)) {
					NowX = bg_on.getWidth() - slip_btn.getWidth() / 2;
					NowChoose = 1;
				} else {
					NowX = NowX - slip_btn.getWidth() / 2;
					NowChoose = 0;
				}
				// 最后判断是否达到触发事件的条件,是，则触发。
				// Either listener may be set alone; each one that is set hears the change.
				if (isChgLsnOn && LastChoose != (NowChoose == 1)) {
					if (ChgLsn != null) {
						ChgLsn.OnChanged(tag, NowChoose);
					}
					if (ClkLsn != null) {
						ClkLsn.OnClicked(tag, NowChoose);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// 手势事件结束抬起
				OnSlip = false;
				boolean LastChoose1 = NowChoose == 1;
				// 最后要根据当前位置决定开关状态
				if (NowX >= (bg_on.getWidth() / 2)) {
					NowX = bg_on.getWidth() - slip_btn.getWidth() / 2;
					NowChoose = 1;
				} else {
					NowX = NowX - slip_btn.getWidth() / 2;
					NowChoose = 0;
				}
				// 最后判断是否达到触发事件的条件,是，则触发。
				if (isChgLsnOn && LastChoose1 != (NowChoose == 1)) {
					if (ChgLsn != null) {
						ChgLsn.OnChanged(tag, NowChoose);
					}
					if (ClkLsn != null) {
						ClkLsn.OnClicked(tag, NowChoose);
					}
				}
				break;
			default:
				break;
			}

			// 刷新界面
			invalidate();
			// Consuming the down event is what lets MOVE and UP arrive here.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shared by both setters, so the last call's value is what both listeners receive.
	 */
	private int tag;

	// ********************** 暴露接口
	// 为该按钮绑定唯一标识
	public void SetOnChangedListener(int name, OnChangedListener l) {
		tag = name;
		isChgLsnOn = true;
		ChgLsn = l;
	}

	public void SetOnClickedListener(int name, SlipButton.OnClickListener l) {
		tag = name;
		isChgLsnOn = true;
		ClkLsn = l;
	}

	public interface OnChangedListener {
		// 因为布置了标识，所以这里要返回该标识和新的状态值。
		public void OnChanged(int tag, int NowChoose);
	}

	public interface OnClickListener {
		// 因为布置了标识，所以这里要返回该标识和新的状态值。
		public void OnClicked(int tag, int NowChoose);
	}

}
