/*
 * Offers four actions for the current page: save it directly, save it under an edited title, open
 * the saved-page list, or cancel. onCreate reads the title and save path from the intent, wires
 * the buttons, creates a fresh static Record and takes the save manager's shared handler. Requests
 * leave as handler messages, and results return through onResult because the activity is the
 * manager's listener until onDestroy. A type 9 result of false opens an overwrite dialog whose
 * confirm resends the same record.
 */
package com.uc.addon.webpage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.uc.addon.a.FileUtils;
import com.uc.addon.b.Record;
import com.uc.addon.webpagesave.R;
import com.uc.addon.webpagesave.ResultCallback;
import com.uc.addon.webpagesave.WebPageSaveManager;

public class WebPageGuideActivity extends Activity implements OnClickListener, ResultCallback {

	private String title = null;
	private TextView titleText = null;
	private TextView saveButton = null;
	private TextView titleButton = null;
	private TextView saveListButton = null;
	private TextView cancelButton = null;
	private View guideLayout = null;
	/**
	 * Static so GuideOverwriteCallback can resend it as message 10; each onCreate replaces it.
	 */
	static Record savedPageInfo = null;
	Handler handler = null;
	private String savePath = null;
	private int saveType = 0;

	private WebPageSaveManager saveManager = null;
	

	
	/**
	 * Strips the characters FileUtils rejects, drops one trailing .mht or .txt, then cuts the
	 * result to 64 chars; e.g. a 70-char name ending in .txt becomes 66 chars, then 64.
	 */
	private static String shortenTitle(String title) {
		String fileName = FileUtils.stripIllegalChars(title);
		if (fileName.endsWith(".mht") || fileName.endsWith(".txt")) {
			fileName = fileName.substring(0, fileName.length() - 4);
		}
		if (fileName.length() > 64) {
			fileName = fileName.substring(0, 64);
		}
		return fileName;
	}


	private void loadIntent(Intent intent) {
		String tempTitle = intent.getStringExtra("title");
		// An empty or missing title leaves the previous title, path and type in place, which
		// matters when onNewIntent calls this. The type falls back to 3 when none is stored.
		if (!TextUtils.isEmpty(tempTitle)) {
			this.title = tempTitle;
			this.savePath = intent.getStringExtra("savepath");
			SharedPreferences preferences = getSharedPreferences("webpage_info", Context.MODE_PRIVATE);
			this.saveType = preferences.getInt("type", 3);
		}
	}

	@Override
	public final void onResult(int type, Object obj) {
		// obj must be non-null for type 9, since equals is called on it; only a Boolean false
		// matches.
		if (type == 9 && obj.equals(false)) {
			WebPageDialog dialog = new WebPageDialog(this);
			dialog.setCallback(new GuideOverwriteCallback(this, dialog));
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitleText(saveManager.getString("dialog_overwrite_title"));
			dialog.setIconResource(R.drawable.title_icon_warn);
		} else if (type == 5) {
			this.finish();
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.guide_webpagesave:
			Message message = Message.obtain();
			message.what = 11;
			message.obj = "6";
			this.handler.sendMessage(message);

			// An empty path or the bare /UCDownloads path counts as no storage: the error text is
			// posted as message 14, the code showToast also uses, instead of saving.
			if (!TextUtils.isEmpty(savePath) && !savePath.equals("/UCDownloads")) {
				Message message2 = this.handler.obtainMessage();
				message2.what = 4;
				savedPageInfo.setType(saveType);
				this.title = shortenTitle(this.title);
				savedPageInfo.setTitle(this.title);
				// e.g. savePath "/sd/pages" and title "News" give "/sd/pages/News" followed by the
				// extension FileUtils returns for the type.
				savedPageInfo.setPath(savePath + "/" + this.title + FileUtils.getExtension(saveType));
				message2.obj = savedPageInfo;
				this.handler.sendMessage(message2);
				// The menu is hidden but the activity stays open, so it can still receive the save
				// result in onResult.
				this.guideLayout.setVisibility(View.INVISIBLE);
				break;
			} else { 
				Message message1 = Message.obtain();
				message1.what = 14;
				message1.obj = saveManager.getString("sdcard_not_exists_error");
				this.handler.sendMessage(message1);
				break;
		}
		
		case R.id.guide_title:
			this.title = shortenTitle(this.title);
			WebPageSaveDialog dialog = new WebPageSaveDialog(this);
			dialog.setPageInfo(this.title, savePath);
			dialog.setCallback(new GuideFinishCallback(this));
			dialog.show(); 
			dialog.setCanceledOnTouchOutside(false);
			Message message1 = Message.obtain();
			message1.what = 11;
			message1.obj = "5";
			this.handler.sendMessage(message1);
			// The guide menu is removed from layout while the title dialog is up; closing that
			// dialog finishes the activity through GuideFinishCallback.
			this.guideLayout.setVisibility(View.GONE);
			break;
		case R.id.guide_savelist:
			Intent newIntent = new Intent(this, WebPageSaveListActivity.class);
			saveManager.startIntent(newIntent);
			Message message2 = Message.obtain();
			message2.what = 11;
			message2.obj = "2";
			this.handler.sendMessage(message2);
		// The save-list case has no break, so after message 11 it falls through here and the guide
		// finishes too.
		case R.id.guide_cancel:
			finish();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature must be requested before setContentView or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Runs before the views exist; title stays null when the intent carries no title.
		loadIntent(getIntent());
		setContentView(R.layout.webpage_guide);

		saveManager = WebPageSaveManager.getInstance(getApplicationContext());

		titleText = (TextView) this.findViewById(R.id.textView_guide_title);
		titleText.setText(title);

		saveButton = (TextView) this.findViewById(R.id.guide_webpagesave);
		saveButton.setOnClickListener(this);
		saveButton.setText(saveManager.getString("guide_webpagesave"));

		titleButton = (TextView) this.findViewById(R.id.guide_title);
		titleButton.setOnClickListener(this);

		saveListButton = (TextView) this.findViewById(R.id.guide_savelist);
		saveListButton.setOnClickListener(this);
		saveListButton.setText(saveManager.getString("guide_webpagesavelist"));

		cancelButton = (TextView) this.findViewById(R.id.guide_cancel);
		cancelButton.setOnClickListener(this);
		cancelButton.setText(saveManager.getString("cancel"));

		guideLayout = this.findViewById(R.id.linear_guide);

		savedPageInfo = new Record();
		// All three activities here post to this one handler owned by the manager.
		this.handler = saveManager.handler;

		// Paired with removeListener in onDestroy so the manager stops calling a destroyed
		// activity.
		saveManager.setListener(this); 
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadIntent(intent);
		titleText.setText(title);
	}

	protected void onDestroy() {
		super.onDestroy();
		saveManager.removeListener(this);
	}
}
