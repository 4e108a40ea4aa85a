/*
 * Persists a check box's state as the boolean "del_source" in the private "webpage_info"
 * preferences each time the state changes.
 */
package com.uc.addon.webpage.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class DelSourceCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final WebPageSaveListActivity activity;
    DelSourceCheckedListener(WebPageSaveListActivity webPageSaveListActivity) {
        activity = webPageSaveListActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView , boolean isChecked)
    {
        SharedPreferences sp = activity.getSharedPreferences("webpage_info", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the setting is stored before this callback returns.
        sp.edit().putBoolean("del_source", isChecked).commit();
    }  // 是否删除源文件
}
