// Stand-in for the Go core's entry point (gomobile package renreNo): JSON in, JSON out. pingBatch
// fetches the given URL directly, since there is no proxy engine here to route it through the
// configs' outbounds; start, setDns and stop keep the tunnel the VPN service hands over, without
// moving its packets.
package renreNo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RenreNo {
    /** The running tunnel's start payload (xrayJson, tunFd, dns); null while stopped. */
    public static volatile JSONObject tunnel;

    /** The real core loads its native library here; the stand-in has none. */
    public static void touch() {
    }

    /** Runs {"method", "payload"} and answers {"success", "data"} or {"success": false, "error"}. */
    public static String invoke(String json) {
        try {
            JSONObject request = new JSONObject(json);
            String method = request.optString("method");
            JSONObject given = request.optJSONObject("payload");
            switch (method) {
                case "start":
                    // The engine refuses a config that is not JSON.
                    new JSONObject(given.getString("xrayJson"));
                    tunnel = given;
                    return new JSONObject().put("success", true).toString();
                case "setDns":
                    if (tunnel != null) tunnel.put("dns", given.getString("dns"));
                    return new JSONObject().put("success", true).toString();
                case "stop":
                    tunnel = null;
                    return new JSONObject().put("success", true).toString();
            }
            if (!method.equals("pingBatch")) return failure("unsupported method: " + method);
            JSONObject payload = request.getJSONObject("payload");
            JSONArray results = new JSONArray();
            // One result per config, each from a fresh fetch.
            for (int i = 0; i < payload.getJSONArray("configs").length(); i++)
                results.put(ping(payload.getString("url"), payload.optInt("timeout", 5), payload.optLong("downloadBytes", 0L)));
            return new JSONObject().put("success", true).put("data", new JSONObject().put("results", results)).toString();
        } catch (JSONException e) {
            return failure("bad request: " + e.getMessage());
        }
    }

    /** Fetches url, reading at most downloadBytes bytes: {"success", "delay" (ms to the first byte), "bytes"} or {"success": false, "error"}. */
    static JSONObject ping(String url, int timeoutSeconds, long downloadBytes) throws JSONException {
        long start = System.nanoTime();
        JSONObject result = new JSONObject();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) return result.put("success", false).put("error", "HTTP " + code);
                long delay = (System.nanoTime() - start) / 1_000_000L;
                long bytes = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream()) {
                    for (int n; bytes < downloadBytes && (n = in.read(buffer)) != -1; ) bytes += n;
                }
                return result.put("success", true).put("delay", delay).put("bytes", Math.min(bytes, downloadBytes));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return result.put("success", false).put("error", String.valueOf(e.getMessage()));
        }
    }

    static String failure(String error) {
        try {
            return new JSONObject().put("success", false).put("error", error).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
