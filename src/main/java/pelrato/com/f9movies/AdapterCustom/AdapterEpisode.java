/*
 * Shows each Episode5s of a list by its name in a ListView row. The adapter keeps the caller's
 * list by reference, and it builds its LayoutInflater from the stored context on the first getView
 * call.
 */
package pelrato.com.f9movies.AdapterCustom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pelrato.com.f9movies.Model.Episode5s;
import pelrato.com.f9movies.R;

/**
 * List adapter that shows the name of each Episode5s.
 */
public class AdapterEpisode extends BaseAdapter {
    Context context;
    List<Episode5s> episode5ses;
    /**
     * Stays null until the first row is asked for, then lives for the adapter's lifetime.
     */
    LayoutInflater layoutInflater;

    public AdapterEpisode(Context context, List<Episode5s> episode5ses) {
        this.context = context;
        this.episode5ses = episode5ses;
    }

    @Override
    public int getCount() {
        return episode5ses.size();
    }

    @Override
    public Object getItem(int position) {
        return episode5ses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can be told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        // Rows are recycled, so the name is rebound on every call.
        if (convertView == null) {
            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // applied to the row.
            convertView = layoutInflater.inflate(R.layout.item_episode_5s, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text_episode);
        // Position indexes the same list that getCount measures, so it stays within 0 to size - 1.
        textView.setText(episode5ses.get(position).getName());
        return convertView;
    }
}
