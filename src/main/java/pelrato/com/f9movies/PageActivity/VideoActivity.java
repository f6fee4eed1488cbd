/*
 * Plays one episode. onCreate reads the serialized Item5s and Episode5s from the intent and builds
 * the watch-page address from the item's info link, with the episode number and server as query
 * parameters. getVideo fetches that page, takes the src of its first source element and starts the
 * VideoView on it.
 */
package pelrato.com.f9movies.PageActivity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import pelrato.com.f9movies.Model.CGlobal;
import pelrato.com.f9movies.Model.Episode5s;
import pelrato.com.f9movies.Model.Item5s;
import pelrato.com.f9movies.R;

/**
 * Plays one episode. It takes "item" and "item_episode" from its extras, asks the site's watch
 * page for that episode's video link and plays it.
 */
public class VideoActivity extends AppCompatActivity {
    VideoView videoView;
    Item5s item5s;
    Episode5s episode5s;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_5s);
        videoView = (VideoView) findViewById(R.id.videoView);
        Bundle bundle = getIntent().getExtras();
        // Both extras are expected; an episode tap on the detail screen supplies both.
        item5s = (Item5s) bundle.getSerializable("item");
        episode5s = (Episode5s) bundle.getSerializable("item_episode");
        // For example, info link siteUrl + "film/big-river/watch/" with episode 3 on server
        // "server-1-picasa" requests siteUrl + "film/big-river/watch/?ep=3&sv=server-1-picasa".
        getVideo(item5s.getInfolink() + "?ep=" + episode5s.getEpi() + "&sv=" + episode5s.getServer());
    }

    public void getVideo(String url) {
        CGlobal.asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Element source = Jsoup.parse(new String(responseBody)).select("source").first();
                // A page without a source element leaves the player idle; nothing tells the user.
                if (source != null) {
                    videoView.setVideoURI(Uri.parse(source.attr("src")));
                    videoView.start();
                }
            }

            // A failed request also leaves the player idle.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
