/*
 * Builds list rows for explore items. Each row shows an icon loaded from the item's image URL, a
 * formatted title and a checked or unchecked box. Rows are inflated once and reused through a view
 * holder kept in the row's tag, so every field is rewritten on each bind. Title colours depend on
 * the fragment's application metadata.
 */
package com.wellaren.explore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.format.TitleFormatter;
import com.wellaren.util.ErrorLogger;
import com.earpixels.quotes.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ExplorePodcastAdapter extends ArrayAdapter<ExploreItem> {

    private Context context;
    final ExploreFragment fragment;

    public ExplorePodcastAdapter(ExploreFragment fragment, Context context) {
        // Resource id 0 is passed because getView inflates its own row layout rather than using a
        // default one.
        super(context, 0);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	 	ExploreItem exploreItem = getItem(position);
        ItemViewHolder viewHolder;
        // check if instantiation needed
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.explore_podcast_row, null);
            viewHolder = new ItemViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
            viewHolder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder that was set when it was first inflated.
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // update item fields (view re-use)
        if (viewHolder.icon != null) {
            // A null URL, or one that throws while parsing or loading, falls back to the default
            // feed icon, so a recycled row never keeps the previous item's image.
            if (exploreItem.imageUrl != null) {
                try {
                    Uri target = Uri.parse(exploreItem.imageUrl);
                    viewHolder.icon.setImageURI(target);
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                    viewHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
                }
            } else {
                viewHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
            }
        } 

        viewHolder.title.setText(TitleFormatter.format(context, exploreItem.title));
        if (fragment.applicationContext.metadataManager.metadata.PrimaryBgColor.equals("DARK")) {
         viewHolder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_dark));
        } else {
         viewHolder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_light));
        }

        // Selected rows get a filled box tinted blue at alpha 200. Others get an outline box
        // tinted light gray. Both image and tint are reset on every bind.
        if (exploreItem.selected) {
            viewHolder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
            viewHolder.checkbox.setColorFilter(Color.argb(200, 60, 178, 239));
        } else {
            viewHolder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
            viewHolder.checkbox.setColorFilter(Color.argb(200, 200, 200, 200));
        }


        return convertView;
    }

}
