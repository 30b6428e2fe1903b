/*
 * Base for the presenters: holds the Context and the view each one drives, and gives every screen
 * string lookup and an app-sharing chooser.
 */
package com.belvarel.minecraftvr.presenters;

import android.content.Context;
import android.content.Intent;

import com.belvarel.minecraftvr.views.BaseView;
import com.vrgamesgranny.R;

/**
 * The base class for all screen presenters
 */
public abstract class ScreenPresenter<E extends BaseView> {
    protected E view;
    protected Context context;

    public ScreenPresenter(Context context, E view) {
        this.context = context;
        this.view = view;
    }

    String getStringRes(int resId) {
        return context.getString(resId);
    }

    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The share text is the message, a newline, then the market URL resource followed directly
        // by this app's package name.
        String shareBody = getStringRes(R.string.share_message) + "\n" + getStringRes(R.string.market_url) + context.getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_message));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_intent_text)));
    }
}
