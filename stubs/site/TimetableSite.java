package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the railway's site, which cannot be reached here: a small working replacement of its
 * train search, JDK only. It answers the form that SearcheTrain posts to /index.php (gd, ga, dd,
 * h1, h2, option, view, lang) from the timetable file beside it, with one table class="sntf_trajet"
 * per train that stops at gd and later at ga and leaves gd between h1 and h2 (HHmm).
 *
 * Start: java stubs/site/TimetableSite.java PORT [TIMETABLE]
 */
public class TimetableSite {

    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/site/timetable.txt"));
        System.out.println("Listening on http://127.0.0.1:" + args[0] + "/index.php");
    }

    /** Serves the search on the loopback address until the returned server is stopped. */
    public static HttpServer start(int port, Path timetable) throws IOException {
        List<String> trains = Files.readAllLines(timetable, StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/index.php", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            byte[] page = page(trains, form(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }

    /**
     * Each timetable line is a train: number;type;then its stops as id,name,HH:mm in running order.
     */
    private static String page(List<String> trains, Map<String, String> form) {
        StringBuilder html = new StringBuilder("<html><body>");
        String from = form.getOrDefault("h1", "");
        String to = form.getOrDefault("h2", "");
        if (isDate(form.get("dd")) && from.matches("\\d{4}") && to.matches("\\d{4}")
                && "com_sntf".equals(form.get("option")) && "train".equals(form.get("view"))) {
            for (String train : trains) {
                if (train.isBlank() || train.startsWith("#")) {
                    continue;
                }
                String[] fields = train.split(";");
                String[] departure = null;
                for (int i = 2; i < fields.length; i++) {
                    String[] stop = fields[i].split(",");
                    if (departure == null && stop[0].equals(form.get("gd"))) {
                        departure = stop;
                    } else if (departure != null && stop[0].equals(form.get("ga"))) {
                        String leaves = departure[2].replace(":", "");
                        if (leaves.compareTo(from) >= 0 && leaves.compareTo(to) <= 0) {
                            html.append("<table class=\"sntf_trajet\"><tr><th colspan=\"6\">Train ").append(fields[0])
                                    .append("</th></tr><tr><th>Train</th><th>Type</th><th>Départ</th><th>Heure</th>")
                                    .append("<th>Arrivée</th><th>Heure</th></tr><tr><td>").append(fields[0])
                                    .append("</td><td>").append(fields[1]).append("</td><td>").append(departure[1])
                                    .append("</td><td>").append(departure[2]).append("</td><td>").append(stop[1])
                                    .append("</td><td>").append(stop[2]).append("</td></tr></table>");
                        }
                        break;
                    }
                }
            }
        }
        return html.append("</body></html>").toString();
    }

    private static boolean isDate(String text) {
        try {
            LocalDate.parse(text, DATE);
            return true;
        } catch (DateTimeParseException | NullPointerException e) {
            return false;
        }
    }
}
