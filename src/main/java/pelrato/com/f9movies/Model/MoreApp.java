package pelrato.com.f9movies.Model;

/**
 * One row of the app-status API's MoreApp table: an app's name and image address.
 */
public class MoreApp {

    String name;
    String image;

    public MoreApp(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
