/*
 * Shows one movie from the Item5s passed in the "item" extra: its title, poster and a larger
 * banner image, an ad banner, and a tab bar kept in step with a three-page ViewPager. onCreate
 * builds the tabs and pages before getThongTin fetches the movie's page through the shared CGlobal
 * client. The response handler passes the description, the episode list and the related movies to
 * the fragments at positions 0, 1 and 2. When the request ends, the progress bar is hidden. If the
 * "rateapp" preference, which this screen shares with FlashActivity through the "rate_data" file,
 * is "NO", a rating dialog opens.
 */
package pelrato.com.f9movies.PageActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pelrato.com.f9movies.AdapterCustom.PageAdapter;
import pelrato.com.f9movies.Model.CGlobal;
import pelrato.com.f9movies.Model.Episode5s;
import pelrato.com.f9movies.Model.Item5s;
import pelrato.com.f9movies.R;

public class DetailActivity extends AppCompatActivity {
    Item5s item5s;
    List<Item5s> item5ses;
    ProgressBar progressBar;
    TextView textViewTitle;
    ImageView imageView;
    ImageView imageViewbanner;
    TabHost tabHost;
    ViewPager viewPager;
    PageAdapter pageAdapter;
    List<Fragment> fragments;
    SharedPreferences pre;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_5s);
        // setupBanner reads CGlobal.appStatus, so FlashActivity must already have filled it before
        // this screen opens.
        setupBanner();
        // pre must be assigned before getThongTin runs, because that request's onFinish reads the
        // stored flag through it.
        pre=getSharedPreferences("rate_data",MODE_PRIVATE);

        item5ses = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.proDetail);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        imageViewbanner = (ImageView) findViewById(R.id.imgbanner);
        // The starting Intent must carry extras with a Serializable Item5s under "item". Without
        // extras, getExtras returns null and this line throws.
        item5s = (Item5s) getIntent().getExtras().getSerializable("item");
        textViewTitle.setText(item5s.getName());
        ImageView imageView = (ImageView) findViewById(R.id.imgposter);
        Picasso.with(this).load(item5s.image).into(imageView);
        // The banner URL is built from the poster URL, so "/p/a.jpg" becomes "/p/a-big.jpg". A URL
        // without ".jpg" is left unchanged, and the banner then loads the poster itself.
        Picasso.with(this).load(item5s.image.replace(".jpg", "-big.jpg")).into(imageViewbanner);
        // Both calls must run before getThongTin, whose handler casts entries of fragments. The
        // tab listener also relies on viewPager, which CreateViewPager assigns.
        CreateTabHost();
        CreateViewPager();
        Log.d("url=", item5s.getInfolink());

        getThongTin(item5s.getInfolink());

    }

    /**
     * Adds three tabs in the same order as the pager's pages, so a tab index equals a page index.
     * Each tab's content is an empty view from TabFactory, and the pager below shows the real
     * content.
     */
    public void CreateTabHost() {
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        TabHost.TabSpec tabInfo = tabHost.newTabSpec("Thông tin");
        tabInfo.setIndicator("Description");
        tabInfo.setContent(new TabFactory());
        tabHost.addTab(tabInfo);
        // The title TextView of a tab can be looked up only after addTab, because the tab widget
        // gets the child at that point.
        TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor("#222326"));


        TabHost.TabSpec tabEpisode = tabHost.newTabSpec("Tập phim");
        tabEpisode.setIndicator("Episodes");
        tabEpisode.setContent(new TabFactory());
        tabHost.addTab(tabEpisode);
        TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        tv1.setTextColor(Color.parseColor("#222326"));

        TabHost.TabSpec tabRelate = tabHost.newTabSpec("Liên quan");
        tabRelate.setIndicator("You May Also Like");
        tabRelate.setContent(new TabFactory());
        tabHost.addTab(tabRelate);
        TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
        tv2.setTextColor(Color.parseColor("#222326"));
        tv2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv2.setGravity(Gravity.CENTER);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // This listener and onPageSelected set each other, and the exchange stops because
                // selecting the tab or page that is already current does not notify again.
                viewPager.setCurrentItem(tabHost.getCurrentTab());
            }
        });

    }

    public void CreateViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 covers all three pages, so no page's view is destroyed when a distant page
        // is shown. The setters that getThongTin calls work on those views.
        viewPager.setOffscreenPageLimit(3);
        fragments = new ArrayList<>();
        InfoActivity infoMoviesActivity = new InfoActivity();
        EpisodeActivity episodeMoviesActivity = new EpisodeActivity();
        RelateActivity relateMoviesActivity = new RelateActivity();
        // The same Bundle object is handed to all three fragments. EpisodeActivity later writes
        // the chosen episode into it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item5s);
        infoMoviesActivity.setArguments(bundle);
        episodeMoviesActivity.setArguments(bundle);
        relateMoviesActivity.setArguments(bundle);
        fragments.add(infoMoviesActivity);
        fragments.add(episodeMoviesActivity);
        // The order of these adds fixes the indexes 0, 1 and 2 that getThongTin casts to
        // InfoActivity, EpisodeActivity and RelateActivity.
        fragments.add(relateMoviesActivity);

        pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes between pages.
                tabHost.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Fetches the movie page and parses it with Jsoup. The headers are set on the shared CGlobal
     * client, so they stay on its later requests until they are replaced, with Referer set to this
     * page's URL.
     */
    public void getThongTin(String url) {
        CGlobal.asyncHttpClient.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
        CGlobal.asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.103 Safari/537.36");
        CGlobal.asyncHttpClient.addHeader("Referer", url);
        CGlobal.asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // new String(byte[]) decodes with the platform's default charset.
                Document document = Jsoup.parse(new String(responseBody));

                // first() returns null when the page has no such div, and setMota then receives
                // "".
                Element elementDes = document.select("div[class=desc]").first();
                String infoCate = "";
                // Each p inside mvic-info becomes one line. Paragraphs "A" and "B" give "A\nB\n",
                // and no paragraphs give "".
                for (Element elementP : document.select("div[class=mvic-info] p")) {
                    infoCate += elementP.text() + "\n";
                }

                // The related movies are appended to the item5ses field, which onCreate created
                // empty, not to a local list.
                Elements elementsRelate = document.select("div.ml-item");
                for (Element element : elementsRelate) {
                    item5ses.add(getItem(element));
                }
                List<Episode5s> episode5ses = new ArrayList<>();
                // Servers are tried in a fixed order: server-1-picasa, then the vip list, then
                // server-2-picasa. A later selector runs only while every earlier one matched
                // nothing, so all the episodes come from one server.
                Elements elementsEpisode = document.select("a[episode-sv=server-1-picasa]");
                for (Element episode : elementsEpisode) {
                    Episode5s episode5s = new Episode5s();
                    // An episode-id of "3" gives the name "EPisode:3". A missing attribute gives
                    // "" from attr.
                    episode5s.setName("EPisode:" + episode.attr("episode-id"));
                    episode5s.setEpi(episode.attr("episode-id"));
                    episode5s.setServer(episode.attr("episode-sv"));
                    episode5ses.add(episode5s);
                }

                // Fall back to the other servers when the first one lists no episodes
                if (elementsEpisode.isEmpty()) {
                    elementsEpisode = document.select("a[episode-sv=vip-watch5s-putlocker-megashare9-watch32-123movies]");
                    for (Element episode : elementsEpisode) {
                        Episode5s episode5s = new Episode5s();
                        episode5s.setName("EPisode:" + episode.attr("episode-id"));
                        episode5s.setEpi(episode.attr("episode-id"));
                        episode5s.setServer(episode.attr("episode-sv"));
                        episode5ses.add(episode5s);
                    }
                }
                if (elementsEpisode.isEmpty()) {
                    elementsEpisode = document.select("a[episode-sv=server-2-picasa]");
                    for (Element episode : elementsEpisode) {
                        Episode5s episode5s = new Episode5s();
                        episode5s.setName("EPisode:" + episode.attr("episode-id"));
                        episode5s.setEpi(episode.attr("episode-id"));
                        episode5s.setServer(episode.attr("episode-sv"));
                        episode5ses.add(episode5s);
                    }
                }

                // The casts depend on the add order in CreateViewPager. If that order changes,
                // these casts throw ClassCastException.
                EpisodeActivity episodeMoviesActivity = (EpisodeActivity) fragments.get(1);
                episodeMoviesActivity.setEpisode(episode5ses);


                InfoActivity infoMoviesActivity = (InfoActivity) fragments.get(0);
                infoMoviesActivity.setMota(elementDes == null ? "" : elementDes.text(), infoCate);

                RelateActivity relateActivity = (RelateActivity) fragments.get(2);
                relateActivity.setAdapter(item5ses);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(DetailActivity.this, "Can't load this movie", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // onFinish runs after both onSuccess and onFailure, so the progress bar is hidden
                // whatever the outcome.
                super.onFinish();
                progressBar.setVisibility(View.GONE);
                // Only the stored "NO" shows the prompt, and only while the screen is open. "YES",
                // written after tapping OK, and the default "1" do not.
                if(LayBienRate().equals("NO") && !isFinishing()){
                    ShowRate();
                }

            }
        });

    }

    /**
     * Each ml-item card becomes an entry and must contain both an a and an img. The watch link is
     * the card href plus "watch/", so "/film-x/" gives "/film-x/watch/". MainActivity reads its
     * list pages with it too.
     */
    public static Item5s getItem(Element element) {
        Element elementa = element.select("a").first();
        Element elementimg = element.select("img").first();
        Item5s item5sr = new Item5s();
        // The card's href is stored twice: with "watch/" as the info link, and plain as the image
        // link.
        item5sr.setId(elementa.attr("data-id"));
        item5sr.setInfolink(elementa.attr("href") + "watch/");
        item5sr.setImagelink(elementa.attr("href"));
        item5sr.setImage(elementimg.attr("data-original"));
        item5sr.setName(elementimg.attr("alt"));
        return item5sr;
    }

    /**
     * Builds the ad view in code and places it in the lnAdsDetail container.
     */
    public void setupBanner() {

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // The ad unit id comes from the app status that FlashActivity loaded.
        mAdView.setAdUnitId(CGlobal.appStatus.getBannerID());
        AdRequest adRequest = new AdRequest.Builder().build();

        if (mAdView.getAdSize() != null) {
            mAdView.loadAd(adRequest);
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lnAdsDetail);
        linearLayout.addView(mAdView);
    }


    /**
     * Gives every tab a blank view at least 200 by 50 pixels, because the ViewPager shows the
     * actual page content.
     */
    public class TabFactory implements TabHost.TabContentFactory {
        public View createTabContent(String tag) {
            View v = new View(getApplicationContext());
            v.setMinimumWidth(200);
            v.setMinimumHeight(50);
            return v;
        }
    }

    /**
     * The dialog's only button is OK. Tapping it stores "YES" before opening the store, so later
     * loads do not prompt again. Closing the dialog another way leaves "NO", and the dialog
     * reappears after the next page load.
     */
    public void ShowRate(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Rate app 5*");
        alertDialog.setMessage("You must rate app 5* to play movies");
        alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               KhoiTaoBienRate("YES");
               rateApp();
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
        }
    }
    /**
     * Writes under the same file and key that FlashActivity uses. commit writes synchronously
     * before returning.
     */
    public void KhoiTaoBienRate(String rate) {
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("rateapp", rate);
        edit.commit();
    }
    /**
     * "1" means nothing has been stored yet. FlashActivity turns it into "NO" at startup, so only
     * "NO" or "YES" is normally seen here.
     */
    public String LayBienRate() {
        String result = "1";
        if (pre.contains("rateapp")) {
            result = pre.getString("rateapp", "1");
        }
        return result;
    }
}
