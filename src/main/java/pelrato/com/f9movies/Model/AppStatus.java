package pelrato.com.f9movies.Model;

/**
 * The app's status as the app-status API stores it: ad unit ids and the routing status.
 */
public class AppStatus {

    String bannerID;
    String fullBanner;
    String status;

    public String getBannerID() {
        return bannerID;
    }

    public void setBannerID(String bannerID) {
        this.bannerID = bannerID;
    }

    public void setFullBanner(String fullBanner) {
        this.fullBanner = fullBanner;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
