/*
 * Drives the splash and subscription gate. init binds the Play billing service, records the start
 * time and shows an optional GIF. The presenter later calls showContent, which waits until the
 * splash has been visible for splashDelay. It then runs checkPurchase: an active subscription goes
 * straight to MainActivity, otherwise the loading view fades out and buy and close buttons appear.
 * Tapping the splash or start image opens the purchase flow, and a successful result with the
 * matching product id also opens MainActivity.
 */
package com.belvarel.minecraftvr.activities;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.belvarel.minecraftvr.presenters.ContentPresenter;
import com.belvarel.minecraftvr.presenters.SplashPresenter;
import com.belvarel.minecraftvr.utils.CacheUtils;
import com.belvarel.minecraftvr.utils.PurchaseUtils;
import com.belvarel.minecraftvr.utils.ResourceUtils;
import com.belvarel.minecraftvr.views.SplashView;
import com.bumptech.glide.Glide;
import com.vrgamesgranny.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity<SplashPresenter> implements ServiceConnection, SplashView {

    /**
     * Minimum time, in milliseconds, that the splash stays up before the purchase check.
     */
    private int splashDelay = 2000;

    Animation buttonAnimation;

    private long startTime;

    private Handler handler;

    private ImageView splashImage;

    private ImageView startImage;

    private ImageView closeImage;

    private LinearLayout loadingLayout;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; null until the asynchronous
     * bind completes.
     */
    IInAppBillingService billingService;


    /**
     * When the service is not yet connected, the buy screen is shown without any check. When the
     * call throws RemoteException, neither branch runs and the loading layout stays visible.
     */
    private void checkPurchase() {

        if (billingService != null) {

            try {

                // Queries owned items of type "subs" with billing API version 3 and no
                // continuation token.
                Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "subs", null);

                if (CacheUtils.hasSubscription(ownedItems, "com.grannyvrvideo")) {

                    openMainActivity();

                    return;

                }

                startSplashAnimation();

            } catch (RemoteException e) {

                e.printStackTrace();

            }

        } else {

            startSplashAnimation();

        }

    }

    /**
     * Timeline: the loading view fades out over 300 ms. At 300 ms the views swap, splash taps are
     * enabled and the buttons fade in over 300 ms. At 600 ms, once that fade-in ends, the start
     * button starts its looping button animation.
     */
    private void startSplashAnimation() {

        loadingLayout.animate().alpha(0F).setDuration(300).setInterpolator(new FastOutLinearInInterpolator()).start();

        handler.postDelayed(() -> {

            startImage.setVisibility(View.VISIBLE);

            closeImage.setVisibility(View.VISIBLE);

            loadingLayout.setVisibility(View.GONE);

            // The splash image was disabled in findViews, so taps on it do nothing until the buy
            // screen is shown.
            splashImage.setEnabled(true);

            startImage.animate().alpha(1F).setDuration(300).setInterpolator(new LinearOutSlowInInterpolator()).start();

            closeImage.animate().alpha(1F).setDuration(300).setInterpolator(new LinearOutSlowInInterpolator()).start();

        }, 300);

        handler.postDelayed(() -> startImage.startAnimation(buttonAnimation), 600);

    }

    private void buyVideo() {

        if (billingService != null) {

            try {

                // Requests a buy intent for the subscription, with "app_buy" as the developer
                // payload.
                Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), "com.grannyvrvideo", "subs", "app_buy");

                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                if (pendingIntent != null) {

                    // Request code 1111 is the one onActivityResult checks to pick up the purchase
                    // result.
                    startIntentSenderForResult(pendingIntent.getIntentSender(), 1111, new Intent(), 0, 0, 0);

                }

            } catch (RemoteException | IntentSender.SendIntentException e) {

                e.printStackTrace();

            }

        }

    }

    private void openMainActivity() {

        MainActivity.start(this);

        finish();

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_splash;

    }

    @Override
    public void init() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Lets the window draw under the status bar; the close button then gets a
            // status-bar-height top margin so it stays below it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }

        Intent serviceIntent =  new Intent("com.android.vending.billing.InAppBillingService.BIND");

        serviceIntent.setPackage("com.android.vending");

        // Binding is asynchronous; if showContent fires before onServiceConnected, checkPurchase
        // sees a null service and shows the buy screen.
        bindService(serviceIntent, this, BIND_AUTO_CREATE);

        // Called here because closeImage is needed for the margin change just below;
        // BaseActivity.onCreate calls findViews again afterwards and repeats the same lookups and
        // listeners.
        findViews();

        ((ConstraintLayout.LayoutParams) closeImage.getLayoutParams()).topMargin = (int) getResources().getDimension(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? R.dimen.status_bar_height : R.dimen.zero_size);

        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.button_animation);

        handler = new Handler(Looper.getMainLooper());

        // Start of the splash timer that showContent measures against.
        startTime = System.currentTimeMillis();

        // The GIF is optional; without the asset the splash image keeps whatever the layout gives
        // it.
        if (ResourceUtils.assetExists(getResources(), "splash.gif")) {

            Glide.with(this).asGif().load("file:///android_asset/splash.gif").into(splashImage);

        }

    }

    @Override
    public void findViews() {

        closeImage = findViewById(R.id.imageViewClose);

        loadingLayout = findViewById(R.id.linearLayoutLoading);

        startImage = findViewById(R.id.imageViewStart);

        splashImage = findViewById(R.id.imageViewSplash);

        splashImage.setOnClickListener(v -> buyVideo());

        splashImage.setEnabled(false);

        startImage.setOnClickListener(v -> buyVideo());

        closeImage.setOnClickListener(v -> finish());

    }

    @Override
    public void setupViews() {


    }

    @Override
    public void setListeners() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1111) {

            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == RESULT_OK) {

                try {

                    // A RESULT_OK with empty purchase data shows an error toast; a different
                    // productId is silently ignored.
                    if (!PurchaseUtils.isEmpty(purchaseData)) {

                        JSONObject jsonObject = new JSONObject(purchaseData);

                        if (jsonObject.getString("productId").equals("com.grannyvrvideo")) {

                            openMainActivity();

                        }

                    } else {

                        Toast.makeText(this, getString(R.string.purchases_error), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException ignored) {}

            }

        }

    }

    @Override
    protected void onDestroy() {

        // Drops the pending animation and checkPurchase runnables so they cannot touch views after
        // destroy.
        handler.removeCallbacksAndMessages(null);

        if (billingService != null) {

            unbindService(this);

        }

        super.onDestroy();

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        billingService = IInAppBillingService.Stub.asInterface(service);

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        billingService = null;

    }

    @Override
    public SplashPresenter createPresenter() {

        // A ContentPresenter is created and used through the SplashPresenter type.
        return new ContentPresenter(this, this);

    }

    // Keeps the splash on screen for at least splashDelay milliseconds
    @Override
    public void showContent() {

        // Example: with 500 ms elapsed, checkPurchase is posted 1500 ms later; with 2500 ms
        // elapsed it runs at once; at exactly 2000 ms it is posted with a 0 ms delay.
        int timePassed = (int) (System.currentTimeMillis() - startTime);

        if (timePassed > splashDelay) {

            checkPurchase();

            return;

        }

        handler.postDelayed(this::checkPurchase, splashDelay - timePassed);

    }

}
