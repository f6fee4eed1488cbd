/*
 * Builds the home screen. It records the display size in CGlobal, fills a two-entry menu of site
 * list links, and starts two asynchronous loads. getPhim fetches a list page's HTML and turns each
 * div.ml-item into an Item5s through DetailActivity.getItem. getMoreApp fetches a JSON list of
 * apps from the API. Each callback installs a new adapter rather than updating the old one.
 * item5ses is swapped at the same moment as the grid adapter, so a grid tap's position indexes the
 * list that the grid shows, and the tapped Item5s goes to DetailActivity.
 */
package pelrato.com.f9movies;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import pelrato.com.f9movies.AdapterCustom.AdapterItem;
import pelrato.com.f9movies.AdapterCustom.AdapterMenu;
import pelrato.com.f9movies.AdapterCustom.AdapterMoreApp;
import pelrato.com.f9movies.Model.CGlobal;
import pelrato.com.f9movies.Model.Item5s;
import pelrato.com.f9movies.Model.ItemMenu5s;
import pelrato.com.f9movies.Model.MoreApp;
import pelrato.com.f9movies.PageActivity.DetailActivity;

/**
 * Main screen: the menu of site lists, the movie grid of the chosen list and the more-apps list.
 */
public class MainActivity extends AppCompatActivity {
    GridView gridView;
    ListView listViewMenu;
    ListView listViewMoreApp;
    /**
     * Replaced by a fresh list on each getPhim success rather than cleared, so an adapter already
     * handed the old list keeps its rows.
     */
    List<Item5s> item5ses = new ArrayList<>();
    List<ItemMenu5s> itemMenu5ses;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_5s);
        // AdapterItem sizes its cells from these.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        CGlobal.width = displayMetrics.widthPixels;
        CGlobal.height = displayMetrics.heightPixels;

        gridView = (GridView) findViewById(R.id.gridViewItem);
        gridView.setNumColumns(AdapterItem.columns());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                // The whole Item5s travels as a Serializable under "item", the key that
                // DetailActivity and the tests read back.
                intent.putExtra("item", item5ses.get(position));
                startActivity(intent);
            }
        });

        itemMenu5ses = new ArrayList<>();
        // Each link is CGlobal.siteUrl with a list path appended, for example siteUrl + "movies/".
        itemMenu5ses.add(new ItemMenu5s("Movies", R.drawable.ic_movies, CGlobal.siteUrl + "movies/"));
        itemMenu5ses.add(new ItemMenu5s("Series", R.drawable.ic_series, CGlobal.siteUrl + "series/"));
        listViewMenu = (ListView) findViewById(R.id.listViewMenu);
        listViewMenu.setAdapter(new AdapterMenu(itemMenu5ses, this));
        listViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A menu tap reloads the grid from that row's link; position 1 loads the "series/"
                // page.
                getPhim(itemMenu5ses.get(position).getLink());
            }
        });

        listViewMoreApp = (ListView) findViewById(R.id.listViewMoreApp);
        // The first menu entry is loaded at start, so this must come after itemMenu5ses is filled.
        // listViewMoreApp is looked up first because getMoreApp's callback sets its adapter.
        getPhim(itemMenu5ses.get(0).getLink());
        getMoreApp(CGlobal.apiUrl + "/MoreApp");
    }

    /**
     * Loads a site list page and shows its ml-item cards in the grid in place of the old ones.
     */
    public void getPhim(String url) {
        CGlobal.asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                item5ses = new ArrayList<>();
                // The body is decoded with the platform default charset. Matches are taken in
                // document order, and a page with no div.ml-item gives an empty grid.
                for (Element element : Jsoup.parse(new String(responseBody)).select("div.ml-item")) {
                    item5ses.add(DetailActivity.getItem(element));
                }
                gridView.setAdapter(new AdapterItem(MainActivity.this, item5ses));
            }

            // A failed request changes nothing, so the grid keeps the list it showed before.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    public void getMoreApp(String url) {
        CGlobal.asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                List<MoreApp> moreApps = new ArrayList<>();
                try {
                    // The reply is expected as {"data":[{"name":…,"image":…},…]}. A missing key or
                    // a non-JSON body throws JSONException.
                    JSONArray data = new JSONObject(new String(responseBody)).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject app = data.getJSONObject(i);
                        moreApps.add(new MoreApp(app.getString("name"), app.getString("image")));
                    }
                } catch (JSONException e) {
                    // Apps parsed before the error stay in moreApps, and the adapter is still set
                    // below, so a malformed reply shows a partial or empty list.
                    e.printStackTrace();
                }
                listViewMoreApp.setAdapter(new AdapterMoreApp(MainActivity.this, moreApps));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
