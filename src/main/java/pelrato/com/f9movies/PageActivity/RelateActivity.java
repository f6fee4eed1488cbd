/*
 * Fragment that holds the related-movies grid of the detail screen. onCreateView inflates the grid
 * and gives it the same column count as the home grid. DetailActivity later passes the parsed list
 * to setAdapter. A tap packs the chosen Item5s into a new DetailActivity intent, so detail screens
 * can open on top of each other.
 */
package pelrato.com.f9movies.PageActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

import pelrato.com.f9movies.AdapterCustom.AdapterItem;
import pelrato.com.f9movies.Model.Item5s;
import pelrato.com.f9movies.R;

/**
 * Related tab. DetailActivity hands it the related movies through setAdapter, and a tap opens
 * DetailActivity for that movie.
 */
public class RelateActivity extends Fragment {
    GridView gridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.relate_5s, null);
        gridView = (GridView) v.findViewById(R.id.gridViewRelate);
        gridView.setNumColumns(AdapterItem.columns());
        return v;
    }

    /**
     * Call only after onCreateView, because gridView is assigned there.
     */
    public void setAdapter(final List<Item5s> item5ses) {
        // A new adapter and listener replace any earlier ones, so a second call shows only the new
        // list.
        gridView.setAdapter(new AdapterItem(getContext(), item5ses));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                // The final list captured here is the one the adapter shows, so the tapped
                // position picks the right movie.
                intent.putExtra("item", item5ses.get(position));
                startActivity(intent);
            }
        });
    }
}
