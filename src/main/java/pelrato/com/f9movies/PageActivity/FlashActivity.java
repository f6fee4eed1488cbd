/*
 * Start screen. It first makes sure the rating flag is set, then fetches the app status JSON from
 * CGlobal.apiUrl and stores it in CGlobal.appStatus, where other screens read it (DetailActivity
 * takes its ad unit id from there). A status of "1" opens MainActivity and any other status opens
 * PolicyActivity. A failed request or a reply missing a key only shows a toast, and the screen
 * stays open.
 */
package pelrato.com.f9movies.PageActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import pelrato.com.f9movies.MainActivity;
import pelrato.com.f9movies.Model.AppStatus;
import pelrato.com.f9movies.Model.CGlobal;
import pelrato.com.f9movies.R;

public class FlashActivity extends AppCompatActivity {
    SharedPreferences pre;
    ProgressBar progressBar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_5s);

        pre=getSharedPreferences("rate_data",MODE_PRIVATE);
        // On first launch nothing is stored, so the "1" default is replaced by "NO", which makes
        // DetailActivity prompt for a rating. After the OK tap, "YES" is stored and this line
        // leaves it alone.
        if(LayBienRate().equals("1")) KhoiTaoBienRate("NO");
        progressBar=(ProgressBar) findViewById(R.id.proFlash);
        // The record path is appended to the base API URL.
        GetApi(CGlobal.apiUrl + "/AppStatus/7593F42E-B442-5779-FFEA-3DE006A40100");
    }

    /**
     * The file and key must match DetailActivity's, because both screens read and write the same
     * flag.
     */
    public void KhoiTaoBienRate(String rate) {
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("rateapp", rate);
        edit.commit();
    }

    /**
     * Returns the default "1" only when the "rateapp" key is absent.
     */
    public String LayBienRate() {
        String result = "1";
        if (pre.contains("rateapp")) {
            result = pre.getString("rateapp", "1");
        }
        return result;
    }
    public void GetApi(String url) {
        // A separate client is used here, so these headers never reach the shared CGlobal client
        // that DetailActivity uses.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.addHeader("application-id", "YOUR_APPLICATION_ID");
        asyncHttpClient.addHeader("secret-key", "YOUR_SECRET_KEY");
        // Shown before the request and hidden in both onSuccess and onFailure.
        progressBar.setVisibility(View.VISIBLE);
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                String json = new String(responseBody);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // appStatus is replaced before parsing. A missing key throws JSONException,
                    // which leaves appStatus partly filled and opens no screen, with a message.
                    CGlobal.appStatus = new AppStatus();
                    CGlobal.appStatus.setBannerID(jsonObject.getString("banner"));
                    CGlobal.appStatus.setFullBanner(jsonObject.getString("bannerfull"));
                    CGlobal.appStatus.setStatus(jsonObject.getString("status"));

                    // Only the exact text "1" opens MainActivity. "0", "" or any other value opens
                    // PolicyActivity.
                    if (CGlobal.appStatus.getStatus().equals("1")) {
                        Intent intent = new Intent(FlashActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(FlashActivity.this, PolicyActivity.class);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FlashActivity.this, "Can't load the app status", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FlashActivity.this, "Can't load the app status", Toast.LENGTH_LONG).show();
            }
        });
    }
}
