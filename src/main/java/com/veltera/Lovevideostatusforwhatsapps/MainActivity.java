/*
 * Hosts a four-page ViewPager (home, trending, favourite, library) under a toolbar with a search
 * view. It keeps the TabLayout icons, a separate row of icon-and-label buttons and the toolbar
 * title in step with the current page. onCreate does all wiring once: it starts loading a native
 * banner and an interstitial ad, registers the user with the backend on first launch, asks for
 * storage write permission and creates the app folder. Search text goes to the home page's
 * fragment, and selecting the favourite or library page tells that fragment to reset. The back key
 * returns to the home page first, then offers an exit dialog that shows an interstitial and moves
 * to HomeActivity.
 */
package com.veltera.Lovevideostatusforwhatsapps;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltera.Lovevideostatusforwhatsapps.api.ApiClient;
import com.veltera.Lovevideostatusforwhatsapps.api.ApiInterface;
import com.veltera.Lovevideostatusforwhatsapps.api.Confige;
import com.veltera.Lovevideostatusforwhatsapps.fragment.Fragment_Favirate;
import com.veltera.Lovevideostatusforwhatsapps.fragment.Fragment_History;
import com.veltera.Lovevideostatusforwhatsapps.fragment.Fragment_Home;
import com.veltera.Lovevideostatusforwhatsapps.model.Registration;
import com.veltera.Lovevideostatusforwhatsapps.utils.NotificationUtils;
import com.veltera.Lovevideostatusforwhatsapps.utils.Preferences;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Bottom-row icons and labels. Each page change or row click gives exactly one image/label
     * pair its selected drawable and accent colour, and greys the other three.
     */
    private ImageView img_home, img_favourite, img_history, img_trending;
    private TextView txt_home, txt_favourite, txt_history, txt_title, txt_trending;
    private LinearLayout lout_home, lout_favourite, lout_history, lout_trending;
    private MaterialSearchView searchView;
    private ViewPager viewPagers;
    private TabLayout tablayout;
    /**
     * Progress overlay shown while the exit path waits before launching HomeActivity; the timer's
     * onFinish dismisses it.
     */
    KProgressHUD kProgressHUD;
    /**
     * Receiver for the registrationComplete and pushNotification local broadcasts. It is created
     * in onCreate, registered for both actions in onResume and unregistered in onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * One interstitial instance is reused for the whole activity. initFBInterstitial creates it,
     * loadFBInterstitial fills it, showFBInterstitial displays it, and its dismiss callback loads
     * the next one.
     */
    private InterstitialAd interstitialAd;
    /**
     * nativeBannerAd is loaded once in NativeBanner. When it arrives, adView is inflated from the
     * nativebanner layout and added to nativeBannerAdContainer.
     */
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView;

    /**
     * Runs all one-time setup, and the order matters in a few places. The action bar must be set
     * before its title is hidden. The adapter must be on the ViewPager before the TabLayout is
     * linked to it. The tabs must exist before their icons are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Starts the native banner request; the result is handled by the listener built in
        // NativeBanner, which reads nativeBannerAdContainer, assigned on the next line.
        NativeBanner();
        nativeBannerAdContainer = findViewById(R.id.banner_container2);
        lout_history = findViewById(R.id.lout_history);
        lout_favourite = findViewById(R.id.lout_favourite);
        lout_trending = findViewById(R.id.lout_trending);
        lout_home = findViewById(R.id.lout_home);
        img_home = findViewById(R.id.img_home);
        img_trending = findViewById(R.id.img_trending);
        img_favourite = findViewById(R.id.img_favourite);
        img_history = findViewById(R.id.img_history);
        txt_history = findViewById(R.id.txt_history);
        txt_favourite = findViewById(R.id.txt_favourite);
        txt_trending = findViewById(R.id.txt_trending);
        txt_home = findViewById(R.id.txt_home);
        // The default action bar title is hidden so that txt_title, a TextView in the layout,
        // serves as the title and can be changed per page in onPageSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_title = findViewById(R.id.txt_title);
        // Loads the font from the assets folder. onPageSelected repeats this on every page change,
        // so the title keeps this typeface.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        txt_title.setTypeface(custom_font);
        txt_title.setText("Love Status");
        // Creates the interstitial and attaches its listener before the first load, so the dismiss
        // handler is in place the first time an ad is shown.
        initFBInterstitial(this);
        loadFBInterstitial();
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        toolbar.setTitleTextColor(Color.parseColor("#000000"));
        // The overflow icon is wrapped and mutated before tinting, so the tint applies to this
        // toolbar's own copy of the drawable and not a shared instance. It is null when the
        // toolbar has no overflow icon, hence the check.
        Drawable drawable = toolbar.getOverflowIcon();
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable.mutate(), getResources().getColor(R.color.black));
            toolbar.setOverflowIcon(drawable);
        }
        searchView = findViewById(R.id.Search_View);
        toolbar.setTitleTextColor(Color.parseColor("#000000"));
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        viewPagers = findViewById(R.id.viewpager);
        tablayout = findViewById(R.id.tablayout);
        // Handles the two local broadcasts this activity listens for. It only receives them
        // between onResume and onPause, while it is registered.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is not null here because the receiver is only registered with filters
                // for these two actions. On registration it subscribes to the global topic and
                // logs the stored token. On a push it shows the message extra in a long toast,
                // which reads "Push notification: null" when the extra is absent.
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Logs whatever token is already stored, so an earlier registration shows up without
        // waiting for the broadcast.
        displayFirebaseRegId();
        /*  Permission Check For Write External Storage   */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission is only needed from API 23 (M) on; older versions rely on the
            // manifest grant. The request uses request code 1 and is asynchronous, so the folder
            // code below runs before the user answers.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
        // Creates the app's working folder under external storage. mkdirs returns false rather
        // than throwing when the folder already exists or cannot be made.
        File file = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name);
        file.mkdirs();
        if (!file.exists()) {
            file.mkdirs();
        }
        // Register User Login First Time In App in preference shared
        if (!Preferences.GetLogIn(getApplicationContext())) {
            // Runs only while the stored login flag is false. onRegisterUser sets that flag, so
            // later launches skip registration.
            onRegisterUser();
        }

        // The adapter supplies the four pages. Its getFragment lets the listeners below reach the
        // fragment at a given position.
        final ViewPagerAdpater viewPagerAdpater = new ViewPagerAdpater(MainActivity.this, getSupportFragmentManager());
        viewPagers.setAdapter(viewPagerAdpater);
        // With four pages, a limit of four keeps every page alive at once, since the farthest page
        // is only three away. Swiping therefore never destroys and recreates a fragment.
        viewPagers.setOffscreenPageLimit(4);

        // Builds one tab per adapter page, so it must come after setAdapter. The getTabAt(0..3)
        // calls below rely on the adapter having at least four pages, because requireNonNull
        // throws on a missing tab.
        tablayout.setupWithViewPager(viewPagers);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submit and every text change send the text to the Home page's fragment
                // (page 0), whatever page is shown, so results update as the user types.
                // Returning false keeps the search view's default handling.
                Fragment fragment = viewPagerAdpater.getFragment(0);
                if (fragment != null && query != null) {
                    ((Fragment_Home) fragment).onSearchTag(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Fragment fragment = viewPagerAdpater.getFragment(0);
                if (fragment != null && newText != null) {
                    ((Fragment_Home) fragment).onSearchTag(newText);
                }
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }
        });
        // Sets the starting icons and labels. The home tab begins selected because the ViewPager
        // opens on page 0.
        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home_selctor).setText("Home");
        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.trending).setText("Trending");
        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive).setText("Favourite");
        Objects.requireNonNull(tablayout.getTabAt(3)).setIcon(R.drawable.ic_file_upload_black_24dp).setText("Library");
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // On each selection all four tab icons are reset, and only the chosen position
                // gets its selected drawable. Choosing favourite or library also calls onReset on
                // that page's fragment, cast to its concrete type; positions 0 and 1 get no such
                // call.
                Fragment fragment = viewPagerAdpater.getFragment(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home_selctor);
                        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                        Objects.requireNonNull(tablayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);
                        break;
                    case 1:
                        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trendind_selected);
                        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                        Objects.requireNonNull(tablayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);
                        break;
                    case 2:
                        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_active);
                        Objects.requireNonNull(tablayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);
                        if (fragment != null) {
                            ((Fragment_Favirate) fragment).onReset();
                        }
                        break;
                    case 3:
                        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                        Objects.requireNonNull(tablayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library_selected);
                        if (fragment != null) {
                            ((Fragment_History) fragment).onReset();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a swipe, and position is the leftmost
                // visible page. For example, dragging from page 1 toward page 2 reports position 1
                // until page 2 fills the screen. Each branch highlights one bottom-row item and
                // greys the other three. Positions 2 and 3 also call onReset on their fragment on
                // every such callback.
                Fragment fragment = viewPagerAdpater.getFragment(position);
                if (position == 0) {
                    img_home.setImageResource(R.drawable.ic_icon_home_selctor);
                    txt_home.setTextColor(getResources().getColor(R.color.colorAccent));
                    img_trending.setImageResource(R.drawable.ic_icon_trending);
                    txt_trending.setTextColor(getResources().getColor(R.color.gry));
                    img_history.setImageResource(R.drawable.ic_icon_library);
                    txt_history.setTextColor(getResources().getColor(R.color.gry));
                    img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);
                    txt_favourite.setTextColor(getResources().getColor(R.color.gry));
                } else if (position == 1) {
                    img_home.setImageResource(R.drawable.ic_icon_home);
                    txt_home.setTextColor(getResources().getColor(R.color.gry));
                    img_trending.setImageResource(R.drawable.ic_icon_trendind_selected);
                    txt_trending.setTextColor(getResources().getColor(R.color.colorAccent));
                    img_history.setImageResource(R.drawable.ic_icon_library);
                    txt_history.setTextColor(getResources().getColor(R.color.gry));
                    img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);
                    txt_favourite.setTextColor(getResources().getColor(R.color.gry));
                } else if (position == 2) {
                    img_home.setImageResource(R.drawable.ic_icon_home);
                    txt_home.setTextColor(getResources().getColor(R.color.gry));
                    img_trending.setImageResource(R.drawable.ic_icon_trending);
                    txt_trending.setTextColor(getResources().getColor(R.color.gry));
                    img_history.setImageResource(R.drawable.ic_icon_library);
                    txt_history.setTextColor(getResources().getColor(R.color.gry));
                    img_favourite.setImageResource(R.drawable.ic_icon_heart_active);
                    txt_favourite.setTextColor(getResources().getColor(R.color.colorAccent));
                    if (fragment != null) {
                        ((Fragment_Favirate) fragment).onReset();
                    }
                } else if (position == 3) {
                    img_home.setImageResource(R.drawable.ic_icon_home);
                    txt_home.setTextColor(getResources().getColor(R.color.gry));
                    img_trending.setImageResource(R.drawable.ic_icon_trending);
                    txt_trending.setTextColor(getResources().getColor(R.color.gry));
                    img_history.setImageResource(R.drawable.ic_icon_library_selected);
                    txt_history.setTextColor(getResources().getColor(R.color.colorAccent));
                    img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);
                    txt_favourite.setTextColor(getResources().getColor(R.color.gry));
                    if (fragment != null) {
                        ((Fragment_History) fragment).onReset();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Sets the toolbar title for the newly selected page and reloads the font each
                // time. Positions outside 0 to 3 leave the title unchanged.
                if (position == 0) {
                    txt_title = findViewById(R.id.txt_title);
                    Typeface custom_font = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
                    txt_title.setTypeface(custom_font);
                    txt_title.setText("Love Status");
                }
                if (position == 1) {
                    txt_title = findViewById(R.id.txt_title);
                    Typeface custom_font = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
                    txt_title.setTypeface(custom_font);
                    txt_title.setText("Trending");
                }
                if (position == 2) {
                    txt_title = findViewById(R.id.txt_title);
                    Typeface custom_font = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
                    txt_title.setTypeface(custom_font);
                    txt_title.setText("Favourite");
                }
                if (position == 3) {
                    txt_title = findViewById(R.id.txt_title);
                    Typeface custom_font = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
                    txt_title.setTypeface(custom_font);
                    txt_title.setText("Library");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Each bottom-row button moves the pager to its page and applies the same highlight as
        // onPageScrolled, so the row updates at once, before any scroll callbacks arrive. Because
        // the TabLayout follows the pager, setCurrentItem also triggers onTabSelected, which
        // resets the favourite or library fragment.
        lout_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagers.setCurrentItem(0);
                img_home.setImageResource(R.drawable.ic_icon_home_selctor);
                txt_home.setTextColor(getResources().getColor(R.color.colorAccent));
                img_trending.setImageResource(R.drawable.ic_icon_trending);
                txt_trending.setTextColor(getResources().getColor(R.color.gry));
                img_history.setImageResource(R.drawable.ic_icon_library);
                txt_history.setTextColor(getResources().getColor(R.color.gry));
                img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);
                txt_favourite.setTextColor(getResources().getColor(R.color.gry));
            }
        });
        lout_trending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagers.setCurrentItem(1);
                img_home.setImageResource(R.drawable.ic_icon_home);
                txt_home.setTextColor(getResources().getColor(R.color.gry));
                img_trending.setImageResource(R.drawable.ic_icon_trendind_selected);
                txt_trending.setTextColor(getResources().getColor(R.color.colorAccent));
                img_history.setImageResource(R.drawable.ic_icon_library);
                txt_history.setTextColor(getResources().getColor(R.color.gry));
                img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);
                txt_favourite.setTextColor(getResources().getColor(R.color.gry));
            }
        });
        lout_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagers.setCurrentItem(2);
                img_home.setImageResource(R.drawable.ic_icon_home);
                txt_home.setTextColor(getResources().getColor(R.color.gry));
                img_trending.setImageResource(R.drawable.ic_icon_trending);
                txt_trending.setTextColor(getResources().getColor(R.color.gry));
                img_history.setImageResource(R.drawable.ic_icon_library);
                txt_history.setTextColor(getResources().getColor(R.color.gry));
                img_favourite.setImageResource(R.drawable.ic_icon_heart_active);
                txt_favourite.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });
        lout_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagers.setCurrentItem(3);
                img_home.setImageResource(R.drawable.ic_icon_home);
                txt_home.setTextColor(getResources().getColor(R.color.gry));
                img_trending.setImageResource(R.drawable.ic_icon_trending);
                txt_trending.setTextColor(getResources().getColor(R.color.gry));
                img_history.setImageResource(R.drawable.ic_icon_library_selected);
                txt_history.setTextColor(getResources().getColor(R.color.colorAccent));
                img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);
                txt_favourite.setTextColor(getResources().getColor(R.color.gry));
            }
        });
    }

    /* ------------ Code For Register User -----------*/
    private void onRegisterUser() {
        // Generates a new user ID and stores it before the request is built, so the rest of the
        // app can read it right away.
        String UserID = onCreateUserID();
        Preferences.SetUserID(getApplicationContext(), UserID);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Registration> call = apiInterface.
                GetRegistrationResponse(Confige.ApiKey, UserID);
        // The login flag is stored before the call is queued, so registration is attempted once
        // per install whatever the server answers. Neither callback changes stored state.
        Preferences.SetLogIn(getApplicationContext(), true);
        // enqueue runs the request off the main thread and delivers the callbacks later. A
        // response only writes a log line, and a failure is ignored.
        call.enqueue(new retrofit2.Callback<Registration>() {
            @Override
            public void onResponse(@NonNull Call<Registration> call, @NonNull Response<Registration> response) {
                Log.v("onRegisterUser", "onRegisterUser");
            }

            @Override
            public void onFailure(@NonNull Call<Registration> call, @NonNull Throwable t) {
            }
        });
    }

    private String onCreateUserID() {
        // Joins a random number from 1 to 10000 and the current time in milliseconds as decimal
        // strings, with no separator. For example, nextInt returning 41 with a clock of 123456
        // gives "42123456".
        return String.valueOf(new Random().nextInt(10000) + 1) + String.valueOf(System.currentTimeMillis());
    }

    /**
     * Inflates the search menu and hands its search item to the MaterialSearchView, which then
     * opens when that item is tapped.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.Action_Search);
        searchView.setMenuItem(item);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the three overflow actions (rate, request by email, share); any other item falls
        // through to the superclass.
        int id = item.getItemId();
        if (id == R.id.Action_item_one) {
            try {
                // Opens this app's store page, built from getPackageName, so the link always
                // matches the installed package. With no app to open it, a toast says so.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(MainActivity.this, "There is no app to open the store page.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (id == R.id.Action_item_two) {
            // Builds a plain-text send intent with a fixed recipient and subject for video
            // requests.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"requests@mail.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Request Video");
            try {
                // The intent is limited to a single mail app's package. If starting it throws
                // ActivityNotFoundException, a toast is shown instead.
                i.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(i, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(MainActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (id == R.id.Action_item_three) {
            // Shares the store link as plain text through the system chooser, so the user picks
            // the target app.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayFirebaseRegId() {
        // Reads the token from the private "ah_firebase" preferences file. When no
        // token has been saved, the log shows "null" because of the string concatenation.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        Log.v("regId", "" + regId);
    }

    @Override
    public void onBackPressed() {
        // Back behaviour depends on the page. On page 0 it first closes an open search, and
        // otherwise shows the exit dialog. On pages 1 to 3 it returns to page 0 and closes any
        // open search.
        if (viewPagers.getCurrentItem() == 0) {
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            } else {
                // The positive button opens the store page, and the negative one, labelled Exit,
                // runs the ad-and-leave sequence. Because the dialog is cancellable, it can also
                // be dismissed with nothing happening.
                new FancyAlertDialog.Builder(this)
                        .setTitle("Rate us if you like the app")
                        .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                        .setMessage("Do you really want to Exit ?")
                        .setNegativeBtnText("Exit")
                        .setPositiveBtnBackground(getResources().getColor(R.color.colorPrimary))
                        .setPositiveBtnText("Rate")
                        .setNegativeBtnBackground(getResources().getColor(R.color.colorPrimary))
                        .setAnimation(Animation.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_star_border_black_24dp, Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException anfe) {
                                    Toast.makeText(MainActivity.this, "There is no app to open the store page.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // Shows the progress overlay, then starts a 1500 ms timer with
                                // 1000 ms ticks. onTick does nothing, so only onFinish matters.
                                kProgressHUD.setDetailsLabel("Ads Show").show();
                                // Short delay while the progress dialog is shown
                                new CountDownTimer(1500, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                        // CLEAR_TOP with SINGLE_TOP returns to an existing
                                        // HomeActivity in this task, closing the activities above
                                        // it (including this one), and hands it the intent instead
                                        // of recreating it. When no instance exists, a new one
                                        // starts.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        // The interstitial is shown only if it has already loaded,
                                        // and then a reload is requested. loadFBInterstitial skips
                                        // the load while an ad is still loaded; the dismiss
                                        // callback loads again once the shown ad closes.
                                        showFBInterstitial();
                                        loadFBInterstitial();
                                        kProgressHUD.dismiss();
                                    }
                                }.start();
                            }
                        })
                        .build();
            }
        } else if (viewPagers.getCurrentItem() == 1) {
            // Pages 1 to 3 all go back to the home page instead of leaving the activity.
            viewPagers.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
        } else if (viewPagers.getCurrentItem() == 2) {
            viewPagers.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
        } else if (viewPagers.getCurrentItem() == 3) {
            viewPagers.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered twice, once per action. The single unregisterReceiver
        // call in onPause drops both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        // Clears the app's displayed notifications each time the activity comes to the foreground.
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause stops broadcasts from reaching the activity while it
        // is paused, and balances the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases both ads, which hold this activity as their context.
        interstitialAd.destroy();
        nativeBannerAd.destroy();
        super.onDestroy();
    }

    private void initFBInterstitial(Context context) {
        // Creates the interstitial with the placement ID from the string resources, using the
        // activity itself as the context.
        interstitialAd = new InterstitialAd(this, this.getResources().getString(R.string.MainACtivity_InterstitialAd));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // Only the dismiss event is handled: a fresh ad is requested as soon as the shown one
            // closes, so the next showFBInterstitial has one ready if loading succeeds. Load
            // errors are ignored, leaving the ad unloaded until loadFBInterstitial is called
            // again.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFBInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };
        interstitialAd.setAdListener(interstitialAdListener);
    }

    private void loadFBInterstitial() {
        // Requests an ad only when none is loaded, so repeated calls never replace a ready ad.
        // Nothing happens before initFBInterstitial has run.
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    public void showFBInterstitial() {
        // Shows the ad only when it has finished loading. Otherwise the call does nothing and the
        // caller's flow continues without an ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    // Facebook native banner ad
    private void NativeBanner() {
        // Creates the native banner with its placement ID from the string resources. No view
        // exists until onAdLoaded builds one.
        nativeBannerAd = new NativeBannerAd(MainActivity.this, this.getResources().getString(R.string.MainACtivityNativeBanner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // unregisterView releases any views registered by an earlier load before new ones
                // are inflated and registered below.
                nativeBannerAd.unregisterView();
                // Add the Native Banner Ad to the native_banner_ad_container
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.nativebanner, nativeBannerAdContainer, false);

                // The inflated layout is added to the container on every load, so the container
                // gains one banner per successful load.
                nativeBannerAdContainer.addView(adView);
                // Create native UI using the ad metadata.
                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The AdChoices view goes in at index 0 of its container, so it comes before any
                // other children there.
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeBannerAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                //Ad Title
                TextView adTitle_tv = adView.findViewById(R.id.native_ad_title);
                //Ad Social Context
                TextView adBody_tv = adView.findViewById(R.id.native_ad_social_context);
                //Sponsored Text
                TextView sponser_tv = adView.findViewById(R.id.native_ad_sponsored_label);

                //Ad Icon
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);

                //Set Call to Action
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE is used rather than GONE, so the button keeps its space in the layout
                // when the ad has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ?
                                View.VISIBLE : View.INVISIBLE);


                //Set Ads
                adTitle_tv.setText(nativeBannerAd.getAdvertiserName());
                adBody_tv.setText(nativeBannerAd.getAdSocialContext());
                sponser_tv.setText(nativeBannerAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle_tv);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button respond to clicks. adView is the
                // tracked ad view, and nativeAdIcon receives the ad's icon.
                nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };
        // Attach the listener and request an ad
        nativeBannerAd.setAdListener(nativeAdListener);
        // The listener is set before loading, so the load result always reaches onAdLoaded or
        // onError.
        nativeBannerAd.loadAd();
    }
}
