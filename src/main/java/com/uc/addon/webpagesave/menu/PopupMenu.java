/*
 * Shows a vertical list of text items in a focusable popup window and reports clicks to a
 * MenuItemListener. The constructor builds all the views at once from the item array. Each item
 * stores its position as its tag, and onClick passes that position to the listener along with the
 * stored selected index. The selected index is only stored and passed on, never used for layout or
 * highlighting.
 */
package com.uc.addon.webpagesave.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uc.addon.webpagesave.R;

public final class PopupMenu extends PopupWindow 
                        implements View.OnClickListener {

    private LinearLayout container;
    private Context context;
    private MenuItemListener listener;
    /**
     * Passed to the listener as sourceIndex on each click; it starts at the constructor's value.
     */
    private int selectedIndex;

    public PopupMenu(Context context, int currentSelectedIndex,
                        String[] items, MenuItemListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.selectedIndex = currentSelectedIndex;
        buildMenu(items);
    }

    /**
     * Adds one TextView per item and a divider between neighbours, so n items give 2n-1 children.
     * For example, three items produce item, divider, item, divider, item, and an empty array
     * leaves the container empty.
     */
    private void buildMenu(String[] items) {

        Resources resources = context.getResources();

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        container.setGravity(Gravity.LEFT);
        container.setBackgroundResource(R.drawable.cmenu_bg);

        // The colour and paddings are read once and shared by all items.
        int textColor = resources.getColor(R.color.cmenu_item_text_color);
        int paddingLeft = resources.
                getDimensionPixelSize(R.dimen.cmenu_text_padding_left);
        int paddingTop = resources.
                getDimensionPixelSize(R.dimen.cmenu_text_padding_top);
        int paddingBottom = resources.
                getDimensionPixelSize(R.dimen.cmenu_text_padding_bottom);
        int devider_margin_left = resources.
                getDimensionPixelSize(R.dimen.cmenu_devider_margin_left);

        int index;
        for (index = 0; index < items.length; ++index) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.LEFT);
            LinearLayout.LayoutParams textParams = new
                    LinearLayout.LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textParams);
            textView.setText(items[index]);
            textView.setTextColor(textColor);
            textView.setTextSize(15);
            // The right padding is zero; only the left, top and bottom values come from resources.
            textView.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
            // The tag holds the item's index, so onClick can recover it without searching the
            // container.
            textView.setTag(Integer.valueOf(index));
            textView.setOnClickListener(this);

            container.addView(textView);

            // Divider between items, not after the last one
            if (index < items.length - 1) {
                View devider = new View(context);
                devider.setBackgroundResource(R.drawable.cmenu_devider);
                // The divider is 2 pixels tall, with the same inset on both sides.
                LayoutParams deviderParams = new LayoutParams(LayoutParams.FILL_PARENT, 2);
                deviderParams.leftMargin = devider_margin_left;
                deviderParams.rightMargin = devider_margin_left;
                devider.setLayoutParams(deviderParams);
                container.addView(devider);
            }
        }

        setContentView(container);

        int width = resources.
                getDimensionPixelSize(R.dimen.cmenu_popwindow_width);
        // The width comes from a dimension resource, while the height follows the content.
        setWidth(width);
        setHeight(LayoutParams.WRAP_CONTENT);
        // The transparent drawable gives the PopupWindow a background without hiding the
        // container's own menu background.
        setBackgroundDrawable(context.getResources().
                                getDrawable(android.R.color.transparent));
        setFocusable(true);
    }

    public final void setSelectedIndex(int index) {
        // The new value takes effect on the next click; nothing is redrawn.
        selectedIndex = index;
    }

    @Override
    public final void onClick(View v) {
        // Without a listener, clicks are ignored, and this code never dismisses the popup.
        if (listener != null) {
            // The cast relies on buildMenu setting an Integer tag on every item view; dividers
            // have no click listener.
            int tag_index = ((Integer)v.getTag()).intValue();
            listener.onItemClick(selectedIndex, tag_index);
        }
    }
}
