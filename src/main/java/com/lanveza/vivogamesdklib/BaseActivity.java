/*
 * Abstract base activity: onCreate records the activity as its context and then calls the subclass
 * hook doInit, so subclasses put their setup in doInit and get it after the platform's onCreate
 * has run.
 */
package com.lanveza.vivogamesdklib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {
    private Context ctx;

    protected abstract void doInit();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        doInit();
    }


    protected void startActivity(Class<? extends Activity> classz) {
        startActivity(new Intent(ctx, classz));
    }

    protected void showTip(String tip) {
        // The tip appears only while MyApplication.game_app_isDebug is set, while showTip2 below
        // always shows its toast.
        if (MyApplication.game_app_isDebug)
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    protected void showTip2(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    public boolean needStatistics(boolean starting) {
        return true;
    }

}
