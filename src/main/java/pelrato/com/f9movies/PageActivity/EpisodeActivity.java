/*
 * Episode page of DetailActivity's pager. onCreateView inflates the list and keeps the argument
 * Bundle. DetailActivity calls setEpisode once the movie page has been parsed, which fills the
 * list and makes a tap open VideoActivity with that Bundle. The Bundle then carries both the movie
 * under "item" and the chosen episode under "item_episode".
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
import android.widget.ListView;

import java.util.List;

import pelrato.com.f9movies.AdapterCustom.AdapterEpisode;
import pelrato.com.f9movies.Model.Episode5s;
import pelrato.com.f9movies.Model.Item5s;
import pelrato.com.f9movies.R;

public class EpisodeActivity extends Fragment {
    ListView listView;
    Bundle bundle;
    Item5s item5s;

    AdapterEpisode adapterEpisode;

    List<Episode5s> episodeItems;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.episode_5s, null);
        bundle = getArguments();
        // The fragment must be created with arguments holding "item". Null arguments make this
        // line throw.
        item5s = (Item5s) bundle.getSerializable("item");
        listView = (ListView) v.findViewById(R.id.listView_episode);
        return v;
    }

    /**
     * Call only after onCreateView, because listView is assigned there. Each call replaces the
     * adapter and the click listener.
     */
    public void setEpisode(final List<Episode5s> episode5ses) {
        episodeItems=episode5ses;
        adapterEpisode = new AdapterEpisode(this.getContext(), episodeItems);
        listView.setAdapter(adapterEpisode);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Episode5s episode5s = episode5ses.get(position);
                // This writes into the argument Bundle itself, which DetailActivity also gave to
                // the other two pages. Each tap overwrites the previous "item_episode" before its
                // entries are copied into the Intent.
                bundle.putSerializable("item_episode", episode5s);
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
