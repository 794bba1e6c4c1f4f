// Stand-in for the game's leaderboard server, which can't be had here: a small HTTP server on
// 127.0.0.1 that keeps users (token, name) and scores per leaderboard code, and answers the four GET
// calls of core.sdk.leaderboard.services.UserService (/user, /user/edit, /user/score, /leaderboard)
// in the JSON shapes it reads. Point LeaderboardConfig.SERVICE_URL at url().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LeaderboardServer {

    /** One posted score; equal scores keep the earlier poster first. */
    private static class Entry {
        final String token;
        double score;
        long posted;

        Entry(String token, double score, long posted) {
            this.token = token;
            this.score = score;
            this.posted = posted;
        }
    }

    private final HttpServer http;
    /**
     * Maps each issued token to its display name; a token missing here gets the empty {} reply on
     * every path but /user.
     */
    private final Map<String, String> names = new HashMap<>();
    /**
     * Per leaderboard code, kept sorted best first after each post, so a list index is the 0-based
     * rank.
     */
    private final Map<String, List<Entry>> boards = new HashMap<>();
    /**
     * Raised once per posted score and stored as Entry.posted to break score ties.
     */
    private long clock;

    private LeaderboardServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1 at the port (0: any free port). */
    public static LeaderboardServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LeaderboardServer server = new LeaderboardServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String url() {
        // Reads the bound port, so after start(0) this gives the port actually picked.
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Synchronized so only one request at a time reads or changes names, boards and clock.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String token = query.get("token");
        String body = "{}";
        // The path /user/edit ends in /edit, so only sign-up lands here; any sent token is ignored
        // and a new 32-hex-digit one is made, named Player plus the earlier user count (first
        // Player0).
        if (path.endsWith("/user")) {
            token = UUID.randomUUID().toString().replace("-", "");
            names.put(token, "Player" + names.size());
            body = userData(userJson(token, 0, 0));
        } else if (names.containsKey(token) && path.endsWith("/user/edit")) {
            names.put(token, query.get("name"));
            body = userData(userJson(token, 0, 0));
        } else if (names.containsKey(token) && path.endsWith("/user/score")) {
            List<Entry> board = board(query.get("leaderboard"));
            Entry entry = find(board, token);
            // A first post adds the user; later posts overwrite the score, even with a lower one,
            // and move the entry behind earlier posters of an equal score.
            if (entry == null) {
                entry = new Entry(token, 0, 0);
                board.add(entry);
            }
            entry.score = Double.parseDouble(query.get("score"));
            entry.posted = ++clock;
            // Sorting before indexOf makes the returned rank the new position.
            sort(board);
            body = userData(userJson(token, board.indexOf(entry), entry.score));
        } else if (names.containsKey(token) && path.endsWith("/leaderboard")) {
            body = leaderboard(board(query.get("leaderboard")), token);
        }
        // Every reply, including {} for an unknown token or path, is sent with status 200.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String leaderboard(List<Entry> board, String token) {
        List<Entry> ranked = new ArrayList<>(board);
        Entry me = find(ranked, token);
        // A user with no score here is ranked in a copy with score 0 and posted Long.MAX_VALUE, so
        // it sorts after every tie; the top list below reads the unchanged board, so this user is
        // absent from it.
        if (me == null) {
            me = new Entry(token, 0, Long.MAX_VALUE);
            ranked.add(me);
            sort(ranked);
        }
        StringBuilder json = new StringBuilder("{\"data\":{\"leaderboard\":[");
        for (int i = 0; i < Math.min(100, board.size()); i++) {
            json.append(i > 0 ? "," : "").append("{\"user\":").append(userJson(board.get(i), token, i)).append('}');
        }
        int index = ranked.indexOf(me);
        // A five-row window around the user, kept inside the list: with 10 entries and index 9,
        // min(7, 5) gives rows 5 to 9; index 0 gives rows 0 to 4; under five entries all are
        // shown.
        int from = Math.max(0, Math.min(index - 2, ranked.size() - 5));
        json.append("],\"leaderboardAroundMe\":[");
        for (int i = from; i < Math.min(ranked.size(), from + 5); i++) {
            json.append(i > from ? "," : "").append("{\"user\":").append(userJson(ranked.get(i), token, i)).append('}');
        }
        return json.append("],\"user\":").append(userJson(token, index, me.score)).append("}}").toString();
    }

    private List<Entry> board(String code) {
        // String.valueOf turns a missing leaderboard parameter into the key null; a new code
        // starts an empty board.
        return boards.computeIfAbsent(String.valueOf(code), k -> new ArrayList<>());
    }

    private static Entry find(List<Entry> board, String token) {
        for (Entry entry : board) {
            if (entry.token.equals(token)) {
                return entry;
            }
        }
        return null;
    }

    private static void sort(List<Entry> board) {
        // Higher score first; on equal scores the lower posted value, the earlier post, comes
        // first.
        board.sort((a, b) -> a.score != b.score ? Double.compare(b.score, a.score) : Long.compare(a.posted, b.posted));
    }

    private String userJson(Entry entry, String requester, int rank) {
        // Only the requester's own row carries its token; other rows get an empty one.
        String token = entry.token.equals(requester) ? requester : "";
        return "{\"rank\":" + rank + ",\"name\":" + quote(names.get(entry.token)) + ",\"token\":\"" + token
                + "\",\"score\":" + entry.score + "}";
    }

    private String userJson(String token, int rank, double score) {
        return userJson(new Entry(token, score, 0), token, rank);
    }

    private static String userData(String user) {
        return "{\"data\":{\"user\":" + user + "}}";
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        // String.valueOf writes a null name as the text null.
        for (char c : String.valueOf(text).toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                // Control characters below 0x20 become six-character unicode escapes, e.g. a tab
                // (0x09) ends in 0009.
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no '=' or an empty name are skipped; only values are URL-decoded, and
                // a repeated name keeps its last value.
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
