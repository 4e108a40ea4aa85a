/*
 * Click handler that finishes the given list activity, closing that screen when its view is
 * tapped.
 */
package com.uc.addon.webpage.activity;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener
{
    final WebPageSaveListActivity activity;
    FinishActivityClickListener(WebPageSaveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
          activity.finish();
    }
}
