/*
 * Shows a map screen where the user plans a route by bus, car or on foot, toggles live location
 * and searches nearby places on the map. onCreate reads the return target from the intent, builds
 * the custom title bar, wires every button to onClick and places the fixed marker through
 * HospitalLocation. getRoute takes the route start from the running MyLocation if there is one,
 * and otherwise from the typed text. Lifecycle callbacks are forwarded to the MapView; location is
 * dropped in onPause and rebuilt in onResume while the toggle is on.
 */
package com.zalveno.zz16yy.map.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.model.BundleParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.CustomApplication;
import com.zalveno.zz16yy.common.util.InputManagerTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.map.location.HospitalLocation;
import com.zalveno.zz16yy.map.location.MyLocation;
import com.zalveno.zz16yy.map.poi.PoiAroundSearch;
import com.zalveno.zz16yy.map.route.Route;

public class MapActivity extends ActionBarActivity implements
        View.OnClickListener {

    private MapView mapView;
    private Route route;
    private MyLocation location;
    private Button bt_location, bt_bus, bt_car, bt_step, bt_park;
    private TextView title;
    private ImageButton back;
    private EditText startTextView;
    /**
     * Raw text of the start field, read again on every route request.
     */
    private String starPoint;
    private LatLonPoint startPoint;
    /**
     * Toggle state for live location; it survives onPause, which nulls location, so onResume can
     * restart tracking.
     */
    private boolean isLocation = false;
    /**
     * Activity the back button returns to, read from the launching intent; it stays null when no
     * bundle was passed.
     */
    private Class<?> classType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((CustomApplication) getApplication()).getmList().add(this);
        super.onCreate(savedInstanceState);
        // Runs before any click can happen, because back navigation passes classType.
        getBundle();
        setActionBar();
        setContentView(R.layout.map);
        bt_location = (Button) findViewById(R.id.location);
        bt_location.setOnClickListener(this);
        bt_bus = (Button) findViewById(R.id.bus);
        bt_bus.setOnClickListener(this);
        bt_car = (Button) findViewById(R.id.car);
        bt_car.setOnClickListener(this);
        bt_step = (Button) findViewById(R.id.step);
        bt_step.setOnClickListener(this);
        bt_park = (Button) findViewById(R.id.park);
        bt_park.setOnClickListener(this);

        startTextView = (EditText) findViewById(R.id.start);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.getMap().getUiSettings().setCompassEnabled(true);
        // The map needs the saved state here and each later lifecycle callback forwarded, as done
        // in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        // No reference is kept; the object stays reachable as its own geocode listener and moves
        // the marker when the address lookup returns.
        new HospitalLocation(this, mapView);
    }
    
    public Bundle getBundle() {
        Bundle bundle = getIntent().getBundleExtra(Constant.BUNDLE);
        if (bundle != null) {
            // Expects a BundleParam whose map holds the return class under Constant.CLASSTYPE.
            BundleParam para = (BundleParam) bundle.getSerializable(Constant.SERIALIZABLE);
            classType = (Class<?>) para.getMap().get(Constant.CLASSTYPE);
        }
        return bundle;
    }

    private void setActionBar() {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayUseLogoEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(R.layout.title);
        // back and title come from the custom title layout set just above, so onKeyDown depends on
        // this having run.
        back = (ImageButton) findViewById(R.id.back_index);
        title = (TextView) findViewById(R.id.title);
        back.setOnClickListener(this);
        title.setText(R.string.map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bus:
                route = getRoute();
                if (route != null) {
                    // The bus, car and walk buttons pass 1, 2 and 3 to setRouteType; route is
                    // cleared after each search, so the next press builds a fresh Route and
                    // getRoute returns null when it finds no start.
                    route.setRouteType(1);
                    route.searchRoute();
                    route = null;
                }
                break;
            case R.id.car:
                route = getRoute();
                if (route != null) {
                    route.setRouteType(2);
                    route.searchRoute();
                    route = null;
                }
                break;
            case R.id.step:
                route = getRoute();
                if (route != null) {
                    route.setRouteType(3);
                    route.searchRoute();
                    route = null;
                }
                break;
            case R.id.location:
                // Each press flips the toggle, and the label then offers the opposite action.
                isLocation = !isLocation;
                if (isLocation) {
                    bt_location.setText(R.string.offlocation);
                    // Creates and starts tracking only when none is running.
                    if (location == null) {
                        location = new MyLocation(this, mapView);
                        location.registerSensorListener();
                    }
                } else {
                    bt_location.setText(R.string.onlocation);
                    if (location != null) {
                        location.deactivate();
                        location = null;
                    }
                }
                break;
            case R.id.park:
                // Each press starts a new nearby search on the current map.
                new PoiAroundSearch(this, mapView.getMap());
                break;
            case R.id.back_index:
            	// Hides the soft keyboard before leaving so it does not stay open over the next
            	// screen.
            	InputManagerTool.hideInputSoft(this, getCurrentFocus());
            	RedirectActivity.back(this, classType);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the hardware back key through the title bar's back button so both take the
            // same path; returning true keeps the default finish from running.
            back.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // onPause nulled location, so it is rebuilt here when the toggle is still on.
        if (isLocation && location == null) {
            location = new MyLocation(this, mapView);
        }
        if (location != null) {
            location.registerSensorListener();
        }
    }

    @Override
    protected void onPause() {
        // Location is torn down on pause and set to null; onResume starts it again while
        // isLocation is still on.
        super.onPause();
        mapView.onPause();
        if (location != null) {
            location.deactivate();
            location = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        ((CustomApplication) getApplication()).getmList().remove(this);
    }

    /**
     * Chooses the route start in order: the live location point while tracking runs, else the
     * typed text if it is non-empty, else a toast asking for a start. Because onClick nulls route
     * after every search, the returned field is null in that last case. For example, with tracking
     * off and "Main St" typed, it builds the text-based Route, which also receives the EditText.
     */
    private Route getRoute() {
        starPoint = startTextView.getText().toString();
        System.out.println(starPoint);
        if (location != null) {
            startPoint = location.getLatLonPoint();
            route = new Route(this, startPoint, mapView.getMap());
            // startPoint only carries the value into the constructor and is cleared right after.
            startPoint = null;
        } else if (starPoint != null && !"".endsWith(starPoint)) {
            route = new Route(this, starPoint, startTextView, mapView.getMap());
        } else {
            ToastTool.show(this, "输入起点位置");
        }
        return route;
    }
}
