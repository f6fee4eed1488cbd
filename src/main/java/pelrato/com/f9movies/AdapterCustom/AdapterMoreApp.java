/*
 * Backs a list of other apps from a list of MoreApp. Each row shows the app's name and an image
 * that Picasso fetches from the app's image URL. As in the other adapters, the first getView call
 * creates the inflater and recycled rows are reused, so the name and image are bound again on
 * every call.
 */
package pelrato.com.f9movies.AdapterCustom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pelrato.com.f9movies.Model.MoreApp;
import pelrato.com.f9movies.R;

public class AdapterMoreApp extends BaseAdapter {
    LayoutInflater layoutInflater;
    Context context;
    List<MoreApp> moreApps;


    public AdapterMoreApp(Context context, List<MoreApp> moreApps) {
        this.context = context;
        this.moreApps = moreApps;
    }

    @Override
    public int getCount() {
        return moreApps.size();
    }

    @Override
    public Object getItem(int position) {
        return moreApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_more_app_5s, null);
        }
        TextView textViewName = (TextView) convertView.findViewById(R.id.item_more_app_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_more_app_image);


        MoreApp moreApp = moreApps.get(position);

        textViewName.setText(moreApp.getName());


        // The fetch runs asynchronously and fills the row's ImageView when it completes.
        Picasso.with(context).load(moreApp.getImage()).into(imageView);
        return convertView;
    }
}
