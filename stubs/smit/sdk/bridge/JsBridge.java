// Stand-in for the reader's JS business library run in a BridgeWebView (smit.sdk.bridge.JsBridge;
// the library itself is not available): turns the SDK's "Start" (authentication) and "Exec"
// ({"cmd","param"}) calls into reader frames handed to the message listener as hex (the SDK writes
// them to the reader link), and turns the reader's frames handed back with "MsgFromJava" into the
// JSON reply ({"status", ...}) for the listener. "Init" keeps the link settings.
package smit.sdk.bridge;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /** Command id of the authentication started by "Start". */
    public static final int CMD_AUTH = 1;

    public interface OnMessageListener {
        void onMessage(String message);
    }

    private OnMessageListener listener;
    private final Set<String> handlers = new HashSet<String>();
    private String initParams = "";

    public void setMessageListener(OnMessageListener l) {
        listener = l;
    }

    public void init(BridgeWebView webView, Context context) {
    }

    public void registerHandler(String name) {
        handlers.add(name);
    }

    public String getInitParams() {
        return initParams;
    }

    public void callHandler(String name, String data) {
        if ("Init".equals(name)) {
            initParams = data;
        } else if ("Start".equals(name)) {
            send("{\"cmd\":" + CMD_AUTH + ",\"param\":" + JSONObject.quote(initParams) + "}");
        } else if ("Exec".equals(name)) {
            send(data);
        } else if ("MsgFromJava".equals(name)) {
            String json = ReaderFrame.decode(data);
            if (listener != null) {
                listener.onMessage(json != null ? json : "{\"status\":\"01\",\"msg\":\"frame error\"}");
            }
        }
    }

    private void send(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            if (listener != null) {
                listener.onMessage("{\"status\":\"07\",\"msg\":\"param error\"}");
            }
            return;
        }
        if (listener != null) {
            listener.onMessage(ReaderFrame.encode(json));
        }
    }
}
