/*
 * Shows a saved file's name, folder, size and modification time taken from intent extras, with
 * buttons to copy the name, open the folder or go back. Copy and open-folder requests go to the
 * save manager's shared handler as messages 14 and 6.
 */
package com.uc.addon.webpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.uc.addon.webpagesave.R;
import com.uc.addon.webpagesave.WebPageSaveManager;

public class WebPagePropertyActivity extends Activity implements OnClickListener {

	private String fileName;
	private String filePath;
	private WebPageSaveManager saveManager;

	private Handler handler = null;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_copy:
			String textCopy = "";
			if (!TextUtils.isEmpty(fileName)) {
				// Copies the name without its last extension, e.g. "page.mht" gives "page"; pos >
				// 0 makes a name with no dot, or one starting with its only dot like ".mht", copy
				// an empty string.
				int pos = fileName.lastIndexOf(".");
				if (pos > 0) {
					textCopy = fileName.substring(0, pos);
				}
			}
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(textCopy);
			Message message = Message.obtain();
			message.what = 14;
			message.obj = saveManager.getString("copy_filename_toast");
			handler.sendMessage(message);
			break;
		case R.id.textview_opendir:
			Message msg = Message.obtain();
			msg.what = 6;
			msg.obj = filePath;
			handler.sendMessage(msg);
			// Result -3 on request code 4 makes WebPageSaveListActivity finish as well.
			setResult(-3);
			finish();
			break;
		case R.id.textview_back:
			finish();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webfile_property);

		saveManager = WebPageSaveManager.getInstance(getApplicationContext());
		 
		this.handler = saveManager.handler; 
		
		TextView title = (TextView) findViewById(R.id.textview_title);
		title.setText(saveManager.getString("webfile_propterty"));
		
		TextView back = (TextView) findViewById(R.id.textview_back);
		TextView copy = (TextView) findViewById(R.id.textview_copy);
		TextView openDir = (TextView) findViewById(R.id.textview_opendir);
		back.setOnClickListener(this);
		openDir.setOnClickListener(this);
		copy.setOnClickListener(this);
		back.setText(saveManager.getString("back"));
		copy.setText(saveManager.getString("copy"));
		openDir.setText(saveManager.getString("webfile_opendir"));

		TextView name = (TextView) findViewById(R.id.textview_property_name);
		name.setText(saveManager.getString("webfile_name"));
		TextView dirName = (TextView) findViewById(R.id.textview_property_dir);
		dirName.setText(saveManager.getString("webfile_dirname"));

		Intent intent = getIntent();
		fileName = intent.getStringExtra("file_name");
		filePath = intent.getStringExtra("file_path");
		// Keeps only the folder, e.g. "/sdcard/a/page.mht" becomes "/sdcard/a"; the path must
		// contain "/", or lastIndexOf gives -1 and substring throws.
		if (!TextUtils.isEmpty(filePath)) {
			filePath = filePath.substring(0, filePath.lastIndexOf("/"));
		}

		TextView textview_filename = (TextView) findViewById(R.id.textview_filename);
		textview_filename.setText(fileName);

		TextView textview_dirname = (TextView) findViewById(R.id.textview_dirname);
		textview_dirname.setText(filePath);

		// A missing size or time extra is concatenated as the text "null".
		String sb = saveManager.getString("webfile_filesize") + intent.getStringExtra("file_size") + "\n"
				+ saveManager.getString("webfile_modtime") + intent.getStringExtra("file_time");

		TextView textview_filesize_modetime = (TextView) findViewById(R.id.textview_filesize_modetime);
		textview_filesize_modetime.setText(sb);
	}
}
