package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server on this machine for the services that can't be had here: the podcast search
 * (iTunes search form), the app's account service (with plain stand-ins of the Facebook and
 * Twitter sign-in) and the forum. It keeps its data in memory, loaded from data.json, and answers
 * from it and from what it is sent.
 */
public final class StandInServer {
    static final class User {
        String password;
        String email;
        String name;
    }

    static final class ForumUser {
        String password;
        String subject;
        List<String> permissions;
        Map<String, List<Message>> boxes;
    }

    static final class Message {
        String id;
        String userName;
        String subject;
        String body;
    }

    static final class Data {
        List<Map<String, Object>> podcasts;
        Map<String, User> users;
        String signUpFlag;
        Map<String, ForumUser> forumUsers;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<String, String> tokens = new HashMap<String, String>();

    private StandInServer(Data data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        try (Reader reader = new FileReader("stubs/standin/data.json")) {
            StandInServer answers = new StandInServer(new Gson().fromJson(reader, Data.class));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", answers::handle);
            server.start();
            return server;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                params.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        byte[] answer = gson.toJson(answer(exchange.getRequestURI().getPath(), params)).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/search": {
                List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> podcast : data.podcasts) {
                    // Matches the term only as a case-insensitive substring of collectionName and
                    // ignores every other parameter, limit included, so all matches come back and
                    // resultCount counts them all; the iTunes Search API matches against more
                    // fields and caps results with limit.
                    if (((String) podcast.get("collectionName")).toLowerCase().contains(p.get("term").toLowerCase())) {
                        found.add(podcast);
                    }
                }
                return Map.of("resultCount", found.size(), "results", found);
            }
            case "/account/login": {
                User user = data.users.get(p.get("username"));
                if (user == null || !user.password.equals(p.get("password"))) {
                    return fail("Wrong username or password");
                }
                return ok(Map.of("username", p.get("username")));
            }
            case "/account/signup": {
                if (data.users.containsKey(p.get("username"))) {
                    return fail("That username is taken");
                }
                User user = new User();
                user.password = p.get("password");
                user.email = p.get("email");
                user.name = p.get("name");
                data.users.put(p.get("username"), user);
                return ok(Map.of("username", p.get("username")));
            }
            case "/account/reset":
                for (User user : data.users.values()) {
                    if (p.get("email").equalsIgnoreCase(user.email)) {
                        return ok(null);
                    }
                }
                return fail("No account has that email");
            case "/account/external":
                // Facebook and Twitter sign-in stand in here: the provider's user is taken as signed in.
                return ok(Map.of("username", p.getOrDefault("name", p.get("provider") + " user")));
            case "/forum/config":
                return ok(Map.of("signUpFlag", data.signUpFlag));
            case "/forum/signin": {
                ForumUser user = data.forumUsers.get(p.get("username"));
                if (user == null || !user.password.equals(p.get("password"))) {
                    return fail("Wrong username or password");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, p.get("username"));
                return ok(Map.of("userName", p.get("username"), "subject", user.subject, "token", token,
                        "permissions", user.permissions));
            }
            default:
                return forum(path, p, data.forumUsers.get(tokens.get(p.get("token"))));
        }
    }

    private Object forum(String path, Map<String, String> p, ForumUser user) {
        if (user == null) {
            return fail("Please sign in");
        }
        List<Message> box = user.boxes.getOrDefault(p.get("box"), new ArrayList<Message>());
        switch (path) {
            case "/forum/messages": {
                int size = Integer.parseInt(p.get("size"));
                int from = Math.min(box.size(), Integer.parseInt(p.get("page")) * size);
                return ok(box.subList(from, Math.min(box.size(), from + size)));
            }
            case "/forum/message":
                for (Message message : box) {
                    if (message.id.equals(p.get("message"))) {
                        return ok(message);
                    }
                }
                return fail("No such message");
            case "/forum/send": {
                ForumUser recipient = data.forumUsers.get(p.get("to"));
                if (recipient == null) {
                    return fail("No such user");
                }
                Message message = new Message();
                message.id = UUID.randomUUID().toString();
                message.userName = tokens.get(p.get("token"));
                message.subject = p.get("subject");
                message.body = p.get("body");
                recipient.boxes.computeIfAbsent("MESSAGE", name -> new ArrayList<Message>()).add(0, message);
                return ok(null);
            }
            default:
                return fail("No such service: " + path);
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("success", true);
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> fail(String message) {
        return Map.of("success", false, "message", message);
    }
}
