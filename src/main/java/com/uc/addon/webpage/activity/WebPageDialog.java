/*
 * Builds a two-button dialog from the default layout or a caller-given one, and routes the buttons
 * through DismissClickListener and ConfirmClickListener to the DialogCallback given to
 * setCallback. Each constructor runs initViews, which looks up the optional title, message, icon
 * and content views by id and orders and styles the buttons by platform version. Callers then fill
 * the title, icon or inner content through the setters.
 */
package com.uc.addon.webpage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.addon.webpagesave.R;
import com.uc.addon.webpagesave.WebPageSaveManager;

public class WebPageDialog extends Dialog {

	protected TextView titleView; 
	protected TextView messageView; 
	protected ImageView iconView; 
	protected LinearLayout contentLayout;
	protected DialogCallback callback;
	/**
	 * -1 selects the default dialog layout; any other value is used as a layout resource id.
	 */
	protected int customLayoutId = -1;
	protected View.OnClickListener dismissListener = new DismissClickListener(this);
	protected View.OnClickListener confirmListener = new ConfirmClickListener(this);
	protected Context context;

	public WebPageDialog(Context context) {
		super(context, R.style.webpagesave_dialog);
		this.context = context;
		this.customLayoutId = -1;
		initViews();
	}

	public WebPageDialog(Context context, int customLayoutId) {
		super(context, R.style.webpagesave_dialog);
		this.context = context;
		this.customLayoutId = customLayoutId;
		initViews();
	}

	protected void initViews() {
		if (this.customLayoutId == -1)
			setContentView(R.layout.dialog);
		else
			setContentView(this.customLayoutId);
		this.contentLayout = (LinearLayout) findViewById(R.id.dialog_content);
		this.titleView = (TextView) findViewById(R.id.textview_dialog_title);
		this.messageView = (TextView) findViewById(R.id.textview_dialog_msg);
		// A custom layout may lack the message view, so it is filled only when found.
		if (this.messageView != null) {
			messageView.setText(WebPageSaveManager.getInstance(context).getString("webfile_exist_sure_msg"));
		}
		this.iconView = (ImageView) findViewById(R.id.imageview_title_icon); 
 
		Button button1 = (Button) findViewById(R.id.websave_sure);
		Button button2 = (Button) findViewById(R.id.websave_cancel);
   
		WebPageSaveManager manager = WebPageSaveManager.getInstance(getContext());
		// Below Ice Cream Sandwich the first button confirms; from it on, the first button cancels
		// and the second confirms, with matching colors and backgrounds. Both button ids must
		// exist in the chosen layout.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			button1.setOnClickListener(this.confirmListener);
			button2.setOnClickListener(this.dismissListener);
			button1.setText(manager.getString("sure"));
			button2.setText(manager.getString("cancel"));
		} else {
			button1.setText(manager.getString("cancel"));
			button2.setText(manager.getString("sure"));
			 
			button1.setTextColor(context.getResources().getColor(R.color.cancel));
			button2.setTextColor(context.getResources().getColor(R.color.sure));

			button1.setBackgroundResource(R.drawable.attribute_btn_cancel);
			button2.setBackgroundResource(R.drawable.attribute_btn_sure);
			
			button1.setOnClickListener(dismissListener);
			button2.setOnClickListener(confirmListener);
		}

	}
 

	public void setIconResource(int resId) {
		this.iconView.setBackgroundResource(resId);
	}

	public final void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	public final void setTitleText(String text) {
		this.titleView.setText(text);
	}
	
	/**
	 * A first Back press dismisses the dialog and, when the dialog was built on the guide
	 * activity, finishes that activity too; the key still goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK) &&
	            (event.getRepeatCount() == 0)) {
	        dismiss();
	        if (context instanceof WebPageGuideActivity) {
	        	((Activity)context).finish();
	        }
	    }

	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * Usable once initViews has found contentLayout; it swaps only the inner content area, keeping
	 * title and buttons, and throws IllegalStateException when the layout has none.
	 */
	public void setContentView(View view) {
		if (this.contentLayout == null)
			throw new IllegalStateException();
		this.contentLayout.removeAllViews();
		this.contentLayout.addView(view);
	}
}
