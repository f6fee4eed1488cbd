package pelrato.com.f9movies.Model;

/**
 * One menu row: a label, a drawable resource id and the site list page it opens.
 */
public class ItemMenu5s {

    String name;
    int image;
    String link;

    public ItemMenu5s(String name, int image, String link) {
        this.name = name;
        this.image = image;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
