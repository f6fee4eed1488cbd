package pelrato.com.f9movies.Model;

import java.io.Serializable;

/**
 * One movie card of the site. It is Serializable so it can travel in a Bundle to DetailActivity.
 */
public class Item5s implements Serializable {

    String id;
    String name;
    // Read directly by DetailActivity, so it stays public.
    public String image;
    String infolink;
    String imagelink;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInfolink() {
        return infolink;
    }

    public void setInfolink(String infolink) {
        this.infolink = infolink;
    }

    public void setImagelink(String imagelink) {
        this.imagelink = imagelink;
    }
}
