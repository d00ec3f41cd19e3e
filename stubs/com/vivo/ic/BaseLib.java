// Stand-in for the vivo ad SDK's base library: start-up is logged. A game brings the real SDK.
package com.vivo.ic;

import android.content.Context;
import android.util.Log;

public class BaseLib {
    public static void init(Context context, String arg) {
        Log.i("BaseLib", "init " + context.getPackageName());
    }
}
