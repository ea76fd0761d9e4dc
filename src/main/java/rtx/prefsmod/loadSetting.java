/*
 * Fetches a JSON settings document over HTTP with Volley and stores a video stream link in Prefs
 * under "m3u8_link". loadsetting builds the URL from rtx_api_config.mApi and hands it to
 * loadwallpaper, which queues a GET request. The preference is written later, asynchronously, by
 * the response or error callback.
 */
package rtx.prefsmod;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rtxSetup.rtx_api_config;

import org.json.JSONArray;
import org.json.JSONObject;

public class loadSetting {
    /**
     * Replaced by a new queue on each loadwallpaper call, so it holds only the most recently
     * created queue.
     */
    public static RequestQueue mQueue;

    public static void loadsetting(Context context) {
        loadwallpaper(rtx_api_config.mApi + "RTXDashVideo.json", context);
    }

    // Fetches the video settings and stores the stream link, falling back to a default link on failure
    public static void loadwallpaper(String settingsUrl, final Context context) {

        final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, settingsUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {


                            // A missing "RTX_MODE" key or an unparsable value throws into the
                            // catch, which stores the fallback link.
                            final JSONArray jsonArray = new JSONArray(response.getString("RTX_MODE"));
                            for (int i = 0; i <jsonArray.length(); i++) {
                                // Index 0 is read on every pass, so each element rewrites the
                                // first entry's "video_url". An empty array writes nothing and
                                // leaves any earlier value.
                                final JSONObject jsonobject = jsonArray.getJSONObject(0);
                                Log.d("famkaya**", "dekha" + jsonobject);

                                Prefs.putString("m3u8_link", jsonobject.getString("video_url"));



                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                            Log.d("famkaya**", "dekha");
                            Prefs.putString("m3u8_link","http://media-panel.example/newpanel/api/video.php" );

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("devlog**", "onResponse: " + error);

                // Network and HTTP failures store the same fallback link as parse failures.
                Prefs.putString("m3u8_link","http://media-panel.example/newpanel/api/video.php" );

            }
        });

        mQueue = Volley.newRequestQueue(context);
        mQueue.add(jsonRequest);

    }



}
