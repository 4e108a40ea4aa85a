/*
 * List adapter over saved-page records. It inflates a row only when no recycled view is given,
 * keeps the row's child views in a ViewHolder tag, and fills the icon, the name with extension and
 * a size and time line from each record. The first row also shows a top shadow and, when banner
 * mode is switched on through setBannerMode, a banner background.
 */
package com.uc.addon.webpage.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.addon.a.FileUtils;
import com.uc.addon.b.Record;
import com.uc.addon.webpagesave.R;

import java.util.ArrayList;

public class WebPageSaveAdapter extends ArrayAdapter<Record>
{
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;

    public WebPageSaveAdapter(Context context, ArrayList<Record> data)
    {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, data);
    }

    /**
     * Read only for position 0; the caller must refresh the list after changing it for the rows to
     * update.
     */
    private boolean showBanner = false;

    public final void setBannerMode(boolean on)
    {
        showBanner = on;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup)
    {
        if (convertView == null)
        {
            holder = new ViewHolder();
            // Inflating with a null parent means layout params from the row XML's root are not
            // applied.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_page_save_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_save_type);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_web_name);
            holder.sizeTimeView = (TextView) convertView.findViewById(R.id.textview_size_time);
            holder.rootView = convertView.findViewById(R.id.rootview_list_item);
            holder.shadowView = convertView.findViewById(R.id.shadowview_list_top);
            convertView.setTag(holder);

        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        Record item = getItem(position);

        if (item != null)
        {
            // The plain background is set on every bind because a recycled row may still carry the
            // banner background from position 0.
            holder.rootView.setBackgroundResource(R.drawable.page_list_selector);
            if (position == 0)
            {
                holder.shadowView.setVisibility(View.VISIBLE);
                if (showBanner)
                {
                    holder.rootView.setBackgroundResource(R.drawable.page_list_banner_selector);
                }
            }
            else
            {
                // Hiding the shadow on every other row clears it from a recycled view that was
                // once position 0.
                holder.shadowView.setVisibility(View.GONE);
            }

            String web_name = item.getTitle();
            // Only type 1 is shown as text with getExtension(1); any other type, including 3, is
            // shown as HTML with getExtension(3).
            if (item.getType() == 1)
            {
                holder.iconView.setImageResource(R.drawable.icon_txt);
                web_name += FileUtils.getExtension(1);
            }
            else
            {
                holder.iconView.setImageResource(R.drawable.icon_html);
                web_name += FileUtils.getExtension(3);
            }

            holder.nameView.setText(web_name);
            // Size and save time are joined by four spaces on one line.
            holder.sizeTimeView.setText(item.getSize() + "    " + item.getSavetime());
        }

        return convertView;
    }

}
