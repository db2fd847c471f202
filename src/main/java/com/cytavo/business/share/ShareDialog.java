/*
 * Bottom-anchored share dialog built through a fluent Builder. The Builder creates the dialog with
 * an empty ShareContent straight away, and each setter writes directly into that dialog's content
 * or platform list. The constructor inflates dialog_share_um, looks up the grid and cancel button,
 * and wires cancel to dismiss. show() displays the dialog only while its activity is alive, then
 * pins the window full-width to the bottom. show() and dismiss() both catch and print exceptions
 * instead of throwing.
 */
package com.cytavo.business.share;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cytavo.business.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareDialog extends Dialog{
	
	public static class Builder{
		ShareDialog dialog;
		Activity activity;
		public Builder(Activity activity){
			this.activity=activity;
			this.dialog=new ShareDialog(activity, new ShareContent());
		}
		
		public Builder withContent(String content){
			dialog.getContent().content=content;
			return this;
		}
		
		public Builder withTargetUrl(String url){
			 dialog.getContent().targetUrl=url;
			return this;
		}
		
		public Builder withImageUrl(String url){
			 dialog.getContent().imageUrl=url;
			return this;
		}
		
		public Builder withTitle(String title){
			 dialog.getContent().title=title;
			return this;
		}
		
		public Builder withType(int type){
			 dialog.getContent().type=type;
			return this;
		}
		
		/**
		 * Overwrites all five content fields in one call, so a null argument clears the value set
		 * earlier.
		 */
		public Builder withAll(String title,String content,String imageUrl,int type,String targetUrl){
			 dialog.getContent().title=title;
			 dialog.getContent().content=content;
			 dialog.getContent().imageUrl=imageUrl;
			 dialog.getContent().type=type;
			 dialog.getContent().targetUrl=targetUrl;
			return this;
		}
		
		public Builder addPlatform(PLATFORM platform){
			dialog.getPlatforms().add(platform);
			return this;
		}
		
		/**
		 * Appends the varargs in argument order; duplicates are kept because platforms is a plain
		 * list.
		 */
		public Builder addPlatforms(PLATFORM ... platforms){
			dialog.getPlatforms().addAll(Arrays.asList(platforms));
			return this;
		}
		
		
		/**
		 * Returns the very dialog the setters filled; the builder still holds it, so setter calls
		 * made after build also change that dialog.
		 */
		public ShareDialog build(){
			dialog.ensurePlatforms();
			return dialog;
		}
		
	}
	
	
	
	Activity activity;
	GridLayout gridLayout;
	Button cancelButton;
	
	ArrayList<PLATFORM> platforms = new ArrayList<>();
	ShareContent content;

	public ShareDialog(Activity context,ShareContent content) {
		// The dialog_change_card theme is applied here. setContentView must run before initViews
		// so findViewById can locate the grid and the cancel button.
		super(context,R.style.dialog_change_card);
		this.activity=context;
		this.content=content;
		setContentView(R.layout.dialog_share_um);
		setCanceledOnTouchOutside(true);
		initViews();
		bindListeners();
	}
	
	private void bindListeners(){
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	private void ensurePlatforms(){
		if (gridLayout==null) {
			
		}
	}
	
	private void initViews(){
		gridLayout=(GridLayout) findViewById(R.id.grid_layout);
		cancelButton=(Button) findViewById(R.id.btn_cancel);
	}

	/**
	 * @return the content
	 */
	public ShareContent getContent() {
		return content;
	}
	
	

	/**
	 * Called from show() right after super.show(). Zero x and y offsets, BOTTOM gravity and
	 * MATCH_PARENT width place the window across the full bottom edge with the
	 * BottomDialogAnimation style.
	 */
	public void applyWindowParams() {
		Window window = getWindow();
		window.setWindowAnimations(R.style.BottomDialogAnimation);
		WindowManager.LayoutParams attributes = window.getAttributes();
		
		attributes.x = 0;
		attributes.y = 0;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.BOTTOM;//确保显示在底部
		window.setAttributes(attributes);
	}
	
	@Override
	public void dismiss() {
		// An exception from super.dismiss is printed and swallowed, so callers never see it.
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void show() {
		try {
			// The dialog is skipped when the activity is null or finishing, because showing a
			// dialog on a finishing activity can fail with a bad window token.
			if(activity!=null&&!activity.isFinishing()){
				super.show();
				applyWindowParams();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @return the platforms
	 */
	public ArrayList<PLATFORM> getPlatforms() {
		return platforms;
	}

	
}
