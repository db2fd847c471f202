/*
 * Slides a popup listing experience entries up from the bottom of the screen, full width and as
 * tall as its content. The constructor inflates the layout, fills the list only when entries
 * exist, and starts the slide-in animation; a touch released above the inner layout closes the
 * popup. Item clicks reach callers through setOnItemClickListener. Closing plays the slide-out
 * animation on the inner layout and removes the window only once that animation ends.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytavo.business.R;
import com.cytavo.official.adapters.EvalutejingliAdapter;
import com.cytavo.official.bean.SimpleExperience;

import java.util.List;

/**
 * 个人简历项目经验弹出对话框
 */
public class ChoiceJingliDialog extends PopupWindow {

	private Context context;
	private List<SimpleExperience> list;
	private EvalutejingliAdapter adapter;

	private Button photo_take_btn;
	private Button photo_pick_btn;
	private Button photo_cancel_btn;
	private View mMenuView;
	private View popLayout;
	private ListView listView;

	public ChoiceJingliDialog(Context context, List<SimpleExperience> list) {
		super(context);
		this.context = context;
		this.list = list;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(
				R.layout.activity_choice_jingli_dialog, null);
		assert mMenuView != null;
		listView = (ListView) mMenuView.findViewById(R.id.suggest_listview);
		popLayout = mMenuView.findViewById(R.id.jingli__pop_layout);
		// With a null or empty list no adapter is set, so the list shows nothing and adapter stays
		// null.
		if (list != null && list.size() > 0) {
			adapter = new EvalutejingliAdapter(context, list);
			listView.setAdapter(adapter);
		}
		setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		Animation slideIn = AnimationUtils
				.loadAnimation(context, R.anim.push_in_bottom);
		popLayout.startAnimation(slideIn);

		// 点击弹出布局上方区域时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getTop is measured inside the root view, the same frame as event.getY because
				// this listener is on the root; e.g. top 400 and release at y 120 closes the
				// popup, while release at y 500 does not.
				int height = mMenuView.findViewById(R.id.jingli__pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismissPop();
					}
				}
				// Returning true consumes every touch on the root, so only the ACTION_UP check
				// above decides dismissal.
				return true;
			}
		});
	}

	/**
	 * 适配器item设置点击
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// A null listener is ignored, which leaves any earlier listener in place.
		if (listener != null) {
			listView.setOnItemClickListener(listener);

		}

	}

	@Override
	public void dismiss() {
		try {
			Animation slideOut = AnimationUtils.loadAnimation(context,
					R.anim.push_out_bottom);
			// setFillAfter holds the layout at its slid-out position until the window is removed,
			// so it does not jump back first.
			slideOut.setFillAfter(true);
			popLayout.startAnimation(slideOut);

			slideOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// super.dismiss is what actually removes the popup, since this override only
					// starts the animation; it is posted to run after the animation callback
					// returns.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							ChoiceJingliDialog.super.dismiss();
						}
					});
				}
			});
		} catch (Exception e) {
			// If starting the animation throws, the trace is printed and the popup stays open
			// because super.dismiss is never reached.
			e.printStackTrace();
		}

	}

	/**
	 * Goes through the animated dismiss above rather than closing at once.
	 */
	public void dismissPop() {
		if (this != null|| this.isShowing()) {
			this.dismiss();

		}

	}
}
