// A plain stand-in for the notification server, which would really send the mails, SMS and push
// messages to other machines. It prints each body posted to /notification on one line and answers
// with that same body as application/json. Run: java stubs/NotificationServer.java [port]

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class NotificationServer {

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 9456;
    HttpServer server =
        HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/notification", exchange -> {
      byte[] body = exchange.getRequestBody().readAllBytes();
      System.out.println(new String(body, "UTF-8"));
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    System.out.println(
        "Notification server stand-in on http://localhost:" + port + "/notification");
  }
}
