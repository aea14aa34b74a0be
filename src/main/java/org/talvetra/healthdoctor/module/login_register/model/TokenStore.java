/*
 * Holds a Context and opens the private register_temp_token preferences on demand; prefs stays
 * null until initPreferences runs.
 */
package org.talvetra.healthdoctor.module.login_register.model;

import android.content.Context;
import android.content.SharedPreferences;

public final class TokenStore {
    public Context context;
    public SharedPreferences prefs;
    public TokenStore(Context context) {
        this.context = context;
    }
    /**
     * Callers must check prefs for null and call this first, because no other code here creates
     * it.
     */
    public void initPreferences() {
        prefs = context.getSharedPreferences("register_temp_token",Context.MODE_PRIVATE);
    }
}
