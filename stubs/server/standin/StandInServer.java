// Stand-in for the app-status API and the movie site, which can't be reached here: a small HTTP
// server on 127.0.0.1 that builds every answer from a data folder (stubs/data). For the tests and
// the start only. "$HOST" in a stored API object stands for this server's own address.
//   API:  /api/<table>/<objectId> gives that stored object, /api/<table> gives {"data":[...]}.
//   Site: /<list>/ a list page of ml-item cards, /film/<slug>/watch/ a watch page (no div.desc
//         for an empty description), /film/<slug>/watch/?ep=<id>&sv=<server> that episode's
//         video link, /poster/* the image.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The constructor reads the rows of movies.txt, skipping blank lines and lines starting with "#",
 * then binds to port 0 so the system picks a free port, which url() reads back once the server has
 * started. handle splits the request path on "/" and picks a builder from the second segment, or
 * from the segment count. Any builder that gives null becomes a 404 with no body.
 */
public class StandInServer {
    private final File data;
    private final HttpServer server;
    // One row a movie of movies.txt: list|id|slug|name|server:ep,ep;...|related slugs|desc|info;info
    private final List<String[]> movies = new ArrayList<>();

    public StandInServer(File data) throws IOException {
        this.data = data;
        for (String line : Files.readAllLines(new File(data, "movies.txt").toPath())) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                movies.add(line.split("\\|"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String query = exchange.getRequestURI().getQuery();
        String type = "text/html";
        byte[] body = null;
        if (parts[1].equals("api")) {
            type = "application/json";
            body = text(api(parts));
        } else if (parts[1].equals("poster")) {
            type = "image/png";
            body = Files.readAllBytes(new File(data, "poster.png").toPath());
        } else if (parts.length == 4 && parts[1].equals("film") && parts[3].equals("watch")) {
            String[] movie = movie(parts[2]);
            body = text(movie == null ? null : query == null ? watchPage(movie) : video(movie, query));
        } else if (parts.length == 2) {
            body = text(listPage(parts[1]));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private String api(String[] parts) throws IOException {
        File table = new File(data, parts[2]);
        if (parts.length > 3) {
            File object = new File(table, parts[3] + ".json");
            return object.isFile() ? read(object) : null;
        }
        File[] files = table.listFiles();
        Arrays.sort(files);
        List<String> rows = new ArrayList<>();
        for (File file : files) {
            rows.add(read(file));
        }
        return "{\"data\":[" + String.join(",", rows) + "]}";
    }

    private String read(File file) throws IOException {
        return Files.readString(file.toPath()).replace("$HOST", url());
    }

    private static byte[] text(String html) {
        return html == null ? null : html.getBytes(StandardCharsets.UTF_8);
    }

    private String[] movie(String slug) {
        for (String[] movie : movies) {
            if (movie[2].equals(slug)) {
                return movie;
            }
        }
        return null;
    }

    private String card(String[] movie) {
        return "<div class=\"ml-item\"><a href=\"" + url() + "/film/" + movie[2] + "/\" data-id=\"" + movie[1]
                + "\"><img data-original=\"" + url() + "/poster/" + movie[2] + ".jpg\" alt=\"" + movie[3] + "\"></a></div>\n";
    }

    private String listPage(String list) {
        String cards = "";
        for (String[] movie : movies) {
            if (movie[0].equals(list)) {
                cards += card(movie);
            }
        }
        return cards.isEmpty() ? null : "<html><body>\n" + cards + "</body></html>";
    }

    private String watchPage(String[] movie) {
        StringBuilder html = new StringBuilder("<html><body><h1>" + movie[3] + "</h1>\n");
        html.append(movie[6].isEmpty() ? "" : "<div class=\"desc\">" + movie[6] + "</div>\n").append("<div class=\"mvic-info\">");
        for (String info : movie[7].split(";")) {
            html.append("<p>").append(info).append("</p>");
        }
        html.append("</div>\n");
        for (String server : movie[4].split(";")) {
            String[] episodes = server.split(":");
            for (String episode : episodes[1].split(",")) {
                html.append("<a href=\"#\" episode-id=\"").append(episode).append("\" episode-sv=\"")
                        .append(episodes[0]).append("\">").append(episode).append("</a>\n");
            }
        }
        for (String related : movie[5].split(",")) {
            html.append(card(movie(related)));
        }
        return html.append("</body></html>").toString();
    }

    private String video(String[] movie, String query) {
        // VideoActivity asks for ?ep=<episode-id>&sv=<episode-sv>.
        Matcher asked = Pattern.compile("ep=([^&]*)&sv=([^&]*)").matcher(query);
        for (String server : movie[4].split(";")) {
            String[] episodes = server.split(":");
            if (asked.matches() && episodes[0].equals(asked.group(2)) && Arrays.asList(episodes[1].split(",")).contains(asked.group(1))) {
                return "<html><body><video><source src=\"" + url() + "/video/" + movie[2] + "/" + episodes[0] + "/"
                        + asked.group(1) + ".mp4\" type=\"video/mp4\"></video></body></html>";
            }
        }
        return null;
    }
}
