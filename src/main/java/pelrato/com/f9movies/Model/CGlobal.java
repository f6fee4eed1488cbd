package pelrato.com.f9movies.Model;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Process-wide state. FlashActivity fills appStatus, and DetailActivity reads it for the banner
 * id.
 */
public class CGlobal {
     public static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    public static int width = 0;
    public static int height = 0;
    public static AppStatus appStatus;
    // Where the app-status API and the movie site are.
    public static String apiUrl = "http://api.backendless.com/v1/data";
    public static String siteUrl = "http://localhost/";
}
