// Stand-in for Umeng share: com.umeng.socialize.UMShareAPI. The stand-in's shares report their outcome
// at once, so no result from a platform's screen comes back to forward; the last result it was handed
// is kept for tests.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    /** The data of the last result handed on by a screen (stand-in only, for tests to read). */
    public static volatile Intent lastResult;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only stored; Umeng's UMShareAPI forwards it to the platform's share handler.
        lastResult = data;
    }
}
