/*
 * Gives the save dialog's path view touch feedback by swapping its background drawable on every
 * touch event, without consuming the events.
 */
package com.uc.addon.webpage.activity;

import android.view.MotionEvent;
import android.view.View;

import com.uc.addon.webpagesave.R;

/**
 * Pressed background on ACTION_DOWN and ACTION_MOVE; any other action restores the normal one.
 */
final class PathTouchListener implements View.OnTouchListener
{
    final WebPageSaveDialog dialog;
    final View view;
    PathTouchListener(final WebPageSaveDialog dialog, final View pathView) {
        this.dialog = dialog;
        view = pathView;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        // ACTION_UP and ACTION_CANCEL both reach the else branch, so the pressed look is cleared
        // even when a gesture is cancelled.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            view.setBackgroundResource(R.drawable.file_path_press_right);
        } else {
            view.setBackgroundResource(R.drawable.file_path_right);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;}
}
