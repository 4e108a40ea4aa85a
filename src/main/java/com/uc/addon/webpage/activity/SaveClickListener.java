/*
 * Handles the save button: it refuses to save when no storage directory is available, when the
 * title is blank or when isValidName rejects it, posting each refusal as message 14 with a
 * localized string. Otherwise it stores the shown directory in preferences, fills the static
 * pageItem with title, type and full path, and sends it as message 4 to the dialog's handler,
 * which is the save manager's handler.
 */
package com.uc.addon.webpage.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.uc.addon.a.FileUtils;

final  class SaveClickListener implements View.OnClickListener
{
    final WebPageSaveDialog dialog;
    SaveClickListener(final WebPageSaveDialog webPageSaveDialog) {
        dialog = webPageSaveDialog;
    }

    @Override
    public final void onClick(View v)
    {
        // SDcard不存在， 不支持保存
        if (TextUtils.isEmpty(dialog.directory)
                || dialog.directory.equals("/UCDownloads")) {
            // initViews sets directory to FileUtils.getSdcardPath() + "/UCDownloads", so the bare
            // "/UCDownloads" is what results when that path is empty; it is handled like no SD
            // card.
            Message msg = Message.obtain();
            msg.what = 14;
            msg.obj = dialog.saveManager.getString("sdcard_not_exists_error");
            dialog.handler.sendMessage(msg);
            return;
        }
        // The title is only read here; any over-long text has already been cut to 64 by
        // TitleLengthWatcher.
        String title = dialog.titleEdit.getText().toString();
        //文件名为空的处理
        if (TextUtils.isEmpty(title.trim()))
        {
            final Message msg = Message.obtain();
            msg.what = 14;
            msg.obj = dialog.saveManager.getString("webpagesave_toast");
            dialog.handler.sendMessage(msg);
        }
        else if (!FileUtils.isValidName(title))
        {
            //文件名特殊字符处理
            final Message msg = Message.obtain();
            msg.what = 14;
            msg.obj = dialog.saveManager.getString("file_contain_error") + FileUtils.joinIllegalChars();
            dialog.handler.sendMessage(msg);
        }
        else
        {
            // Line breaks are stripped after validation, so the stored title and file name never
            // contain them.
            title = title.replaceAll("\n", "");
            title = title.replaceAll("\r", "");
            // The path comes from the text in directoryView, not the directory field checked
            // above; setPageInfo sets both to the same value.
            final String webDirectory = dialog.directoryView.getText().toString();
            final int selectedType = dialog.fileType;

            // update preference, 保存用户设置的保存位置
            SharedPreferences sp = dialog.context.getSharedPreferences("webpage_info", Context.MODE_PRIVATE);
            // Saving the location under "path" records the user's chosen folder in the shared
            // "webpage_info" preferences.
            sp.edit().putString("path", webDirectory).commit();

            // pageItem is static and shared with OverwriteDialogListener, which re-sends this same
            // record as message 10 if the save fails.
            WebPageSaveDialog.pageItem.setTitle(title);
            WebPageSaveDialog.pageItem.setType(selectedType);
            // For example, directory "/sdcard/UCDownloads", title "news" and type 3 give
            // "/sdcard/UCDownloads/news" followed by getExtension(3).
            WebPageSaveDialog.pageItem.setPath(webDirectory + "/" + title + FileUtils.getExtension(selectedType));

            // obtainMessage binds the message to this handler; sendMessage then queues it.
            Message msg = dialog.handler.obtainMessage();
            msg.what = 4;
            msg.obj = WebPageSaveDialog.pageItem;
            dialog.handler.sendMessage(msg);
        }
    }
}
