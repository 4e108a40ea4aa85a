/*
 * Lists saved pages and lets the user open, delete, rename or inspect each one. onCreate makes the
 * activity the save manager's listener and sends message 1 on the shared handler; the list arrives
 * later in onResult as type 3, which refills saveList and creates or refreshes the adapter. A long
 * press opens a popup menu at the last touch point, with items handled by
 * PopWindowItemClickListener; the static helpers build the overwrite and rename dialogs and post
 * record messages for those listeners. A storage-state receiver stays registered from onCreate to
 * onDestroy.
 */
package com.uc.addon.webpage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.addon.a.FileUtils;
import com.uc.addon.b.Record;
import com.uc.addon.webpagesave.R;
import com.uc.addon.webpagesave.ResultCallback;
import com.uc.addon.webpagesave.WebPageSaveManager;
import com.uc.addon.webpagesave.menu.MenuItemListener;
import com.uc.addon.webpagesave.menu.PopupMenu;

import java.util.ArrayList;
import java.util.Iterator;

public class WebPageSaveListActivity extends Activity implements OnItemClickListener, OnItemLongClickListener, ResultCallback {

	private ListView listView;		//保存页面列表
	Handler handler = null;

	ArrayList<Record> saveList = new ArrayList<Record>();			// list that stores the saved data
	WebPageSaveAdapter listAdapter;
	private View emptyView; 
	private WebPageReceiver storageReceiver;  // the receiver that receives sdcard status broadcast
	PopupMenu itemMenu;
	private boolean fromBanner = false;
	/**
	 * Set on each ACTION_DOWN in dispatchTouchEvent and used to place the popup menu.
	 */
	private int touchX = 0;
	private int touchY = 0;
	WebPageSaveManager saveManager;

	/**
	 * Shows the overwrite dialog and hands the record and new title to OverwriteRenameListener for
	 * the confirm step.
	 */
	static void showOverwriteDialog(WebPageSaveListActivity activity, Record record, String title) {
		WebPageDialog dialog = new WebPageDialog(activity);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCallback(new OverwriteRenameListener(activity, dialog, record, title));
		dialog.show();
		dialog.setTitleText(activity.saveManager.getString("dialog_overwrite_title"));
		dialog.setIconResource(R.drawable.title_icon_warn);
	}

	/**
	 * Message 14 carries display text to the manager's handler, the same way the other activities
	 * post their notices.
	 */
	void showToast(String msg) {
		Message message = Message.obtain();
		message.what = 14;
		message.obj = msg;
		this.handler.sendMessage(message);		
	}

	// true if a saved page with this title and type is already in the list
	static boolean isPageSaved(WebPageSaveListActivity activity, String title, int type) {
		// Linear scan in which title must be non-null; a record matches only when both title and
		// type match, so "News" of type 3 does not match "News" of type 1.
		if (activity.saveList != null && activity.saveList.size() != 0) {
			Iterator<Record> iterator = activity.saveList.iterator();
			while (iterator.hasNext()) {
				Record record = iterator.next();
				if (title.equals(record.getTitle()) && type == record.getType()) {
					return true;
				}
			}
		}
		return false;
	}

	MenuItemListener itemMenuListener = new PopWindowItemClickListener(this);
	WebPageDialog deleteDialog = null;
	Record selectedPage = null;
	int selectionStart = 0;
	int selectionCount = 0;
 
	/**
	 * Rebuilds the delete dialog from scratch: an open one is dismissed first, so a repeat call,
	 * as in onConfigurationChanged, replaces it. Nothing happens without a selected page.
	 */
	final void showDeleteDialog() {
		if (deleteDialog != null) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		if (selectedPage != null) {
			deleteDialog = new WebPageDialog(this, R.layout.dialog_content_delete);
			
			CheckBox deleteFileCheck = (CheckBox) deleteDialog.findViewById(R.id.checkbox_del_sourcefile);
			StringBuilder stringBuilder = new StringBuilder(saveManager.getString("del_webfile_sure_msg"));
			stringBuilder.append("\"");
			stringBuilder.append(selectedPage.getTitle());
			stringBuilder.append("\"");
			stringBuilder.append(saveManager.getString("del_webfile_sure_end_msg"));
			
		 	TextView messageText = (TextView) deleteDialog.findViewById(R.id.textview_sure_msg);
			messageText.setText(stringBuilder.toString());
			
			TextView deleteFileText = (TextView) deleteDialog.findViewById(R.id.textview_del_sourcefile);
			deleteFileText.setText(saveManager.getString("del_websourcefile_check_msg"));
			// Tapping the label toggles the checkbox as well.
			deleteFileText.setOnClickListener(new CheckBoxToggleListener(this, deleteFileCheck));
  
			SharedPreferences preferences = getSharedPreferences("webpage_info", Context.MODE_PRIVATE);
			// The box starts from the stored del_source choice, true by default, and
			// DelSourceCheckedListener handles later changes.
			deleteFileCheck.setChecked(preferences.getBoolean("del_source", true));
			deleteFileCheck.setOnCheckedChangeListener(new DelSourceCheckedListener(this));
			
			deleteDialog.setCallback(new DeleteConfirmListener(this, deleteFileCheck));
			deleteDialog.show();
			deleteDialog.setCanceledOnTouchOutside(false);

			deleteDialog.setTitleText(saveManager.getString("dialog_delete_title"));
			deleteDialog.setIconResource(R.drawable.title_icon_del);
		}
	} 

	/**
	 * Inflates the rename content, prefilled with the record's title, and gives the EditText to
	 * both the text watcher and RenameConfirmListener.
	 */
	static void showRenameDialog(WebPageSaveListActivity activity, Record record) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_content_rename, null);
		TextView fileNameText = (TextView) view.findViewById(R.id.textview_filename);
		fileNameText.setText(activity.saveManager.getString("websave_title"));
		EditText editText = (EditText) view.findViewById(R.id.edittext_file_rename);
		editText.setText(record.getTitle());
		editText.addTextChangedListener(new RenameTextWatcher(activity, editText));
		WebPageDialog dialog = new WebPageDialog(activity);
		dialog.setCallback(new RenameConfirmListener(activity, editText, dialog, record));
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		// Swaps only the inner content area, so the default title and buttons stay.
		dialog.setContentView(view);
		dialog.setTitleText(activity.saveManager.getString("dialog_rename_title"));
		editText.requestFocus();
		// ShowSoftInputRunnable runs 50 ms later on the manager's handler.
		activity.handler.postDelayed(new ShowSoftInputRunnable(activity), 50L);
	}

	/**
	 * Message 7 carries the chosen record to the manager's handler.
	 */
	static void sendRecordMessage(WebPageSaveListActivity activity, Record record) {
		Message message = Message.obtain();
		message.what = 7;
		message.obj = record;
		activity.handler.sendMessage(message);
	}

	/**
	 * Only type 3 is handled, and its obj must be a list of records. Contents are copied into
	 * saveList so the adapter keeps the same list object and notifyDataSetChanged suffices; a null
	 * obj leaves the list unchanged. The first result creates the adapter with the banner mode
	 * read in onCreate.
	 */
	public final void onResult(int type, Object obj) {
		switch (type) {
		case 3:  
			if (obj != null) {
				ArrayList<Record> list = (ArrayList<Record>) obj;
				saveList.clear();
				saveList.addAll(list);
				if (listAdapter == null) {
					listAdapter = new WebPageSaveAdapter(this, saveList);
					listAdapter.setBannerMode(fromBanner);

					listView.setAdapter(listAdapter);
				} else {
					listAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The last press position is kept so the long-press menu opens where the finger is.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = (int) ev.getX();
			touchY = (int) ev.getY();
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Closes the list when the property screen returns -3 for request code 4, after its
	 * open-folder action.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 4 && resultCode == -3)
			finish();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// An open delete dialog is rebuilt for the new configuration; the popup menu is only
		// closed, since it was placed at old touch coordinates.
		if (deleteDialog != null && deleteDialog.isShowing())
			showDeleteDialog();
		if (itemMenu != null && itemMenu.isShowing())
			itemMenu.dismiss();
	} 

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_page_save_list);

		emptyView = findViewById(R.id.pagesave_list_emptyview);
 
		listView = (ListView) findViewById(R.id.pagesave_listview);
		listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		saveManager = WebPageSaveManager.getInstance(getApplicationContext());
		saveManager.setListener(this); 
		
		this.handler = saveManager.handler;
		// Sent after setListener, so a reply through the listener reaches this activity.
		handler.sendEmptyMessage(1);
		fromBanner = getIntent().getBooleanExtra("from_banner", false);

		TextView backText = (TextView) findViewById(R.id.textview_back);
		backText.setOnClickListener(new FinishActivityClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// The media actions carry file: data, so without this scheme the filter would match none
		// of them.
		filter.addDataScheme("file");
		storageReceiver = new WebPageReceiver(this);
		registerReceiver(this.storageReceiver, filter);

		TextView emptyText = (TextView) this.emptyView.findViewById(R.id.text_list_empty_title);
		emptyText.setText(saveManager.getString("savepage_list_empty"));

		TextView emptyDescription = (TextView) this.emptyView.findViewById(R.id.text_list_empty_des);
		emptyDescription.setText(saveManager.getString("savepage_list_empty_des"));

		TextView backTextview = (TextView) this.findViewById(R.id.textview_back);
		backTextview.setText(saveManager.getString("back"));

		TextView titleTextview = (TextView) this.findViewById(R.id.textview_title);
		titleTextview.setText(saveManager.getString("guide_webpagesave"));
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.storageReceiver);
		saveManager.removeListener(this);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// List positions count header rows, so the header count is subtracted to index saveList.
		Record record = saveList.get(position - listView.getHeaderViewsCount());
		Message message;
		if (record != null && FileUtils.fileExists(record.getPath())) {
			message = Message.obtain();
			message.what = 2;
			message.obj = "file://" + record.getPath();
			this.handler.sendMessage(message);
			finish();
		} else {
			this.showToast(saveManager.getString("file_deleted"));
		}
	}

	public boolean onItemLongClick(AdapterView parent, final View view, int position, long id) {
		// The menu is built once with delete, rename and property items; later long presses only
		// move its selected index.
		if (itemMenu == null) {
			String[] menuItems = { saveManager.getString("delete"), saveManager.getString("dialog_rename_title"),
					saveManager.getString("webfile_propterty") };
			itemMenu = new PopupMenu(this, position, menuItems, itemMenuListener);
		} else {
			itemMenu.setSelectedIndex(position);
		}
		itemMenu.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, touchX, touchY);

		// A long press on the first row in banner mode turns banner mode off for the rest of this
		// activity.
		if (this.fromBanner && (position == 0)) {
			this.fromBanner = false;
			listAdapter.setBannerMode(fromBanner);
			listAdapter.notifyDataSetChanged();
		}

		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;

	}



}
