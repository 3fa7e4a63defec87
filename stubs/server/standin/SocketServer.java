// Stand-in for the vendor's socket server (MainActivity.SERVER), written for this app's tests and
// start: a socket.io 1.x/2.x server on loopback (netty-socketio) that emits events to a device.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.ServerSocket;

import org.json.JSONObject;

public class SocketServer {
    private SocketIOServer server;
    private int port;

    public synchronized void start() throws IOException {
        ServerSocket probe = new ServerSocket(0);
        port = probe.getLocalPort();
        probe.close();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addConnectListener(new ConnectListener() {
            @Override
            public void onConnect(SocketIOClient client) {
                String deviceId = client.getHandshakeData().getSingleUrlParam("deviceId");
                if (deviceId != null) {
                    client.joinRoom(deviceId);
                }
            }
        });
        server.start();
    }

    /** Disconnects the clients; netty's quiet-period shutdown then finishes in the background. */
    public synchronized void stop() {
        if (server != null) {
            final SocketIOServer old = server;
            server = null;
            for (SocketIOClient client : old.getAllClients()) {
                client.disconnect();
            }
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    old.stop();
                }
            });
            t.setDaemon(true);
            t.start();
        }
    }

    public int port() {
        return port;
    }

    public void emitToDevice(String deviceId, String event, JSONObject payload) throws IOException {
        emitToDevice(deviceId, event, payload.toString());
    }

    /** Sends the JSON text as an object to every client connected with ?deviceId=deviceId. */
    public void emitToDevice(String deviceId, String event, String payloadJson) throws IOException {
        server.getRoomOperations(deviceId).sendEvent(event, new ObjectMapper().readTree(payloadJson));
    }

    public boolean isConnected(String deviceId) {
        return server != null && !server.getRoomOperations(deviceId).getClients().isEmpty();
    }
}
