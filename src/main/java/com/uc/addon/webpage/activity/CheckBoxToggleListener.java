/*
 * Click handler that flips the given check box, so a click on whatever view it is attached to
 * toggles the box.
 */
package com.uc.addon.webpage.activity;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxToggleListener implements View.OnClickListener
{
    final WebPageSaveListActivity activity;
    final CheckBox checkBox;
    CheckBoxToggleListener(WebPageSaveListActivity webPageSaveListActivity , CheckBox checkBox) {
        activity = webPageSaveListActivity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v)
    {
        // setChecked notifies the box's OnCheckedChangeListener, if one is set, because the state
        // always changes here.
        checkBox.setChecked(!checkBox.isChecked()); //状态取反
    }
}
