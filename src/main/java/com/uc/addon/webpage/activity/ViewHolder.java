/*
 * Caches a list row's child views; WebPageSaveAdapter keeps it as the row's tag to skip repeated
 * lookups.
 */
package com.uc.addon.webpage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    public View rootView;
    public TextView sizeTimeView;
    public ImageView iconView;
    public TextView nameView;
    public View shadowView;
}
