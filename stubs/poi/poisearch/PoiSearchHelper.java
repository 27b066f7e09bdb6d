/*
 * Stand-in for the map SDK's place (POI) search, an outside service backed by its maker's
 * servers that can't be had here. It looks through places.tsv beside it (city, name, address,
 * lng, lat: real places in 北京) for those of the city whose name or address holds the keyword,
 * and hands the matches to the listener on the main thread.
 */
package poisearch;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearchHelper {

    public interface OnPoiSearchListener {
        void onPoiSearched(List<Poi> pois);
    }

    public static class Poi {
        public final String name;
        public final String address;
        public final double lng;
        public final double lat;

        Poi(String name, String address, double lng, double lat) {
            this.name = name;
            this.address = address;
            this.lng = lng;
            this.lat = lat;
        }
    }

    private final OnPoiSearchListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PoiSearchHelper(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void poiSearchInCity(String city, String keyword) {
        final List<Poi> found = new ArrayList<Poi>();
        if (keyword.length() > 0) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PoiSearchHelper.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\t");
                    if (f.length == 5 && f[0].equals(city) && (f[1].contains(keyword) || f[2].contains(keyword))) {
                        found.add(new Poi(f[1], f[2], Double.parseDouble(f[3]), Double.parseDouble(f[4])));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(found);
            }
        });
    }
}
