/*
 * Stand-in for the game's order server behind https://login.game.example/platform/createOrder.php:
 * an HttpsServer on 127.0.0.1:443 that answers each POST with the form params it received, as a
 * JSON object. Its certificate for login.game.example is stubs/order-server.p12; the JVM settings
 * -Djdk.net.hosts.file=stubs/hosts and -Djavax.net.ssl.trustStore point the host at it.
 */
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OrderServer
{
	public static final String KEYSTORE = "stubs/order-server.p12";
	public static final String PASSWORD = "order-server";

	private HttpsServer mServer;

	public void start() throws Exception
	{
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		mServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
		mServer.createContext("/platform/createOrder.php", this::answer);
		mServer.start();
	}

	public void stop()
	{
		mServer.stop(0);
	}

	private void answer(HttpExchange exchange) throws java.io.IOException
	{
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(form);
		JSONObject params = new JSONObject();
		try {
			for(String pair : form.toString("UTF-8").split("&"))
			{
				int eq = pair.indexOf('=');
				if(eq > 0)
				{
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (org.json.JSONException e) {
			throw new java.io.IOException(e);
		}
		byte[] body = params.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
