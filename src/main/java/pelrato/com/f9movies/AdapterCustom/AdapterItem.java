/*
 * Fills a grid of movie cells from a list of Item5s. Each cell shows the item's name and a poster
 * that Picasso loads from the item's image URL. Cell sizes come from the shared CGlobal.width:
 * widths from 100 to 720 are split into thirds and all other widths into quarters, the same test
 * that columns() uses. The inflater is created on the first getView call, and recycled views are
 * reused, so every cell's sizes, text and image are set again on each call.
 */
package pelrato.com.f9movies.AdapterCustom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pelrato.com.f9movies.Model.CGlobal;
import pelrato.com.f9movies.Model.Item5s;
import pelrato.com.f9movies.R;

public class AdapterItem extends BaseAdapter {
    Context context;
    List<Item5s> item5ses;
    LayoutInflater layoutInflater;

    public AdapterItem(Context context, List<Item5s> item5ses) {
        this.context = context;
        this.item5ses = item5ses;

    }

    /**
     * The grid's column count that the cell sizes in getView are made for.
     */
    public static int columns() {
        // Width 720 gives 3 and width 1080 gives 4. The starting width of 0 is outside the range
        // and also gives 4.
        return CGlobal.width >= 100 && CGlobal.width <= 720 ? 3 : 4;
    }

    @Override
    public int getCount() {
        return item5ses.size();
    }

    @Override
    public Object getItem(int position) {
        return item5ses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }

        if (convertView == null) {
            // The view is inflated with a null parent, so the layout root's own size params are
            // not applied. The params set below take their place.
            convertView = layoutInflater.inflate(R.layout.item_5s, null);
        }
        TextView textViewName = (TextView) convertView.findViewById(R.id.item_listview_movies_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_listview_movies_image);
        if(CGlobal.width>=100&&CGlobal.width<=720) {
            // For width 720 the image is 225 by 320 pixels and the name is 225 by 100. The width
            // is a third of the screen minus 15, and the image height is that third plus 80.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(CGlobal.width / 3 - 15, CGlobal.width / 3 + 80));
            textViewName.setLayoutParams(new LinearLayout.LayoutParams(CGlobal.width / 3 - 15, 100));
        }
        else {
            // For width 1080 the image is 255 by 350 pixels: a quarter of 1080 is 270, minus 15
            // gives 255, and plus 80 gives 350.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(CGlobal.width / 4 - 15, CGlobal.width / 4 + 80));
            textViewName.setLayoutParams(new LinearLayout.LayoutParams(CGlobal.width / 4 - 15, 100));
        }

        Item5s item5s = item5ses.get(position);

        textViewName.setText(item5s.getName());


        // The image loads asynchronously and is set on the ImageView when it arrives.
        Picasso.with(context).load(item5s.getImage()).into(imageView);
        return convertView;
    }
}
