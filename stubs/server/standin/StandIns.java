// The settings that point a run of this app at the stand-in servers (written for its tests and
// start): starts VendorServer and SocketServer on loopback, sets "api.redirect" (honoured by the
// AndroidNetworking replacement) and socket.io-client's default OkHttp factories. App URLs stay.
package standin;

import java.io.IOException;

import io.socket.client.IO;
import jaldanex.sms.activities.MainActivity;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StandIns {
    public final VendorServer vendor = new VendorServer();
    public final SocketServer socket = new SocketServer();

    /** Starts both servers; the settings stay pointed at loopback after stop(). */
    public void start() throws IOException {
        vendor.start();
        socket.start();
        System.setProperty("api.redirect", vendor.baseUrl());
        final HttpUrl app = HttpUrl.parse(MainActivity.SERVER);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                if (url.host().equalsIgnoreCase(app.host()) && url.port() == app.port()) {
                    url = url.newBuilder().host("127.0.0.1").port(socket.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        }).build();
        IO.setDefaultOkHttpCallFactory(client);
        IO.setDefaultOkHttpWebSocketFactory(client);
    }

    public void stop() {
        socket.stop();
        vendor.stop();
    }

    /** What the vendor's server does when a list is scheduled: tells the device by socket. */
    public void pushList(String deviceId, String sessionGUID, boolean isAuto) throws IOException {
        socket.emitToDevice(deviceId, "hasNewList", vendor.listPayload(sessionGUID, isAuto));
    }
}
