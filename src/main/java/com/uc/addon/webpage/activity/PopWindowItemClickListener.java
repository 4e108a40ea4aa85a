/*
 * Handles a choice in a list row's pop-up menu: it closes the menu, takes the row's record from
 * the activity's saveList by position and, by menu index, starts the delete flow, opens the rename
 * dialog or opens the property screen.
 */
package com.uc.addon.webpage.activity;

import android.content.Intent;

import com.uc.addon.a.FileUtils;
import com.uc.addon.b.Record;
import com.uc.addon.webpagesave.menu.MenuItemListener;

final class PopWindowItemClickListener implements MenuItemListener
{
    final WebPageSaveListActivity activity;
    PopWindowItemClickListener(WebPageSaveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, int index)
    {
        // The menu is closed first, whichever index was chosen, including unknown ones.
        activity.itemMenu.dismiss();

        Record item = activity.saveList.get(position);
        Intent intent;

        // index 0:删除 1:重命名 2:属性
        switch (index) {
            case 0: // 删除
                // selectedPage has to be set before showDeleteDialog, since DeleteConfirmListener
                // later reads it for the path and for the list removal.
                activity.selectedPage = item;
                activity.showDeleteDialog();
                break;

            case 1: // 重命名
                WebPageSaveListActivity.showRenameDialog(activity, item);
                break;

            case 2: // 属性
                if (item != null) {
                    intent = new Intent();
                    intent.setClass(activity, WebPagePropertyActivity.class);
                    // The displayed name is the title plus the extension for the record's type,
                    // built the same way as in the list rows.
                    intent.putExtra("file_name", item.getTitle()
                            + FileUtils.getExtension(item.getType()));
                    intent.putExtra("file_path", item.getPath());
                    intent.putExtra("file_size", item.getSize());
                    intent.putExtra("file_time", item.getSavetime());
                    // The property screen is started for a result, with request code 4.
                    activity.startActivityForResult(intent, 4);
                }
                break;

            default:
        }
    }
}
