/*
 * Backs a list of menu rows from a list of ItemMenu5s. Each row shows a drawable resource and a
 * name. The first getView call creates the inflater, and item_menu5s is inflated only when the
 * list passes no recycled row. Because rows are reused, the image and text are set again on every
 * call.
 */
package pelrato.com.f9movies.AdapterCustom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pelrato.com.f9movies.Model.ItemMenu5s;
import pelrato.com.f9movies.R;

public class AdapterMenu extends BaseAdapter {

    List<ItemMenu5s> itemMenu5ses;
    Context context;
    LayoutInflater layoutInflater;

    public AdapterMenu(List<ItemMenu5s> itemMenu5ses, Context context) {
        this.itemMenu5ses = itemMenu5ses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return itemMenu5ses.size();
    }

    @Override
    public Object getItem(int position) {
        return itemMenu5ses.get(position);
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
            convertView = layoutInflater.inflate(R.layout.item_menu5s, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_menu);
        TextView textView = (TextView) convertView.findViewById(R.id.text_menu);
        ItemMenu5s menuItem = itemMenu5ses.get(position);
        // getImage must return a drawable resource id. An id with no matching resource makes
        // getDrawable throw Resources.NotFoundException.
        Drawable drawable = context.getResources().getDrawable(menuItem.getImage());
        imageView.setImageDrawable(drawable);

        textView.setText(menuItem.getName());
        return convertView;
    }


}
