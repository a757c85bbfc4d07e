// Stand-in for the AMap 2D map SDK's AMap: keeps the markers and the camera of a MapView and calls its listeners; loads no tiles.
package com.amap.api.maps2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    /** Zoom levels the 2D map offers. */
    static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

    final MapView view;
    final List<Marker> markers = new ArrayList<Marker>();
    LatLng target = new LatLng(0, 0);
    float zoom = 10;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private boolean loaded;
    private Marker infoMarker;
    private View infoWindow;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, view, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        hideInfoWindow(infoMarker);
        markers.clear();
        view.invalidate();
    }

    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        view.invalidate();
    }

    /** The markers whose position lies inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<Marker>();
        for (Marker m : markers) {
            Point p = projection.toScreenLocation(m.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight()) {
                onScreen.add(m);
            }
        }
        return onScreen;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            double top = Projection.y(b.northeast.latitude), bottom = Projection.y(b.southwest.latitude);
            double width = Math.max(1, view.getWidth() - 2 * update.padding);
            double height = Math.max(1, view.getHeight() - 2 * update.padding);
            double scale = Math.min(width / (Projection.x(b.northeast.longitude) - Projection.x(b.southwest.longitude)),
                    height / (bottom - top)) / 256;
            target = new LatLng(Projection.latitude((top + bottom) / 2),
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            zoom = (float) (Math.log(scale) / Math.log(2));
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = update.zoom;
            }
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.requestLayout();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in draws no ground, so every map type looks the same. */
    public void setMapType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Starts or stops the location source; its fixes are drawn as the user's position. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    view.invalidate();
                }
            });
        } else {
            locationSource.deactivate();
            myLocation = null;
        }
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Shows the marker's info window above its icon, in place of any other. */
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow(infoMarker);
        // In AMap the view from getInfoContents is shown inside the SDK's default window frame.
        // This stub instead uses that view as the whole window, with no frame.
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoMarker = marker;
        infoWindow = window;
        view.addView(window);
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoMarker) {
            view.removeView(infoWindow);
            infoMarker = null;
            infoWindow = null;
        }
    }

    /** After layout: puts the info window over its marker; the first layout loads the map. */
    void layout() {
        if (infoWindow != null) {
            Point p = projection.toScreenLocation(infoMarker.getPosition());
            RectF icon = infoMarker.getBounds(p);
            infoWindow.setX(p.x - infoWindow.getWidth() / 2f);
            infoWindow.setY(icon.top - infoWindow.getHeight());
        }
        // In AMap the loaded callback follows loading of the map's tiles. This stub loads none and
        // posts the callback once, after the first layout that gives the view a width.
        if (!loaded && view.getWidth() > 0) {
            loaded = true;
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (mapLoadedListener != null) {
                        mapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    void draw(Canvas canvas) {
        for (Marker m : markers) {
            RectF r = m.getBounds(projection.toScreenLocation(m.getPosition()));
            canvas.drawBitmap(m.getIcon(), r.left, r.top, null);
        }
        if (myLocation != null) {
            Point p = projection.toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            // Metres per pixel at this latitude and zoom, on the Mercator ground.
            double metresPerPixel = 2 * Math.PI * 6378137 * Math.cos(Math.toRadians(myLocation.getLatitude()))
                    / (256 * Math.pow(2, zoom));
            float radius = (float) (myLocation.getAccuracy() / metresPerPixel);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(myLocationStyle.fillColor);
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(myLocationStyle.strokeColor);
            paint.setStrokeWidth(myLocationStyle.strokeWidth);
            canvas.drawCircle(p.x, p.y, radius, paint);
            if (myLocationStyle.icon != null) {
                Bitmap icon = myLocationStyle.icon.getBitmap(view.getResources());
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            }
        }
    }

    /** A tap at (x, y): the top marker under it gets the click, else the map does. */
    void click(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.getBounds(projection.toScreenLocation(m.getPosition())).contains(x, y)) {
                // A listener that returns true has handled the click; otherwise the info window opens.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) {
                    m.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
