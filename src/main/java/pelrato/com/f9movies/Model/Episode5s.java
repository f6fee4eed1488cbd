/*
 * Holds one playable episode: a display name, the episode id read from a page link, and the server
 * that the link names. It is Serializable so it can travel to VideoActivity inside a Bundle.
 */
package pelrato.com.f9movies.Model;

import java.io.Serializable;

public class Episode5s implements Serializable {

    String name;

    public String getEpi() {
        return epi;
    }

    public void setEpi(String epi) {
        this.epi = epi;
    }

    String epi;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    String server;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
