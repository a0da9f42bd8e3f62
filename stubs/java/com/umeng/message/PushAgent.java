// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent: there is no push server, so it
// keeps in memory whether push is enabled, the registration id it made up, and the aliases set.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.proguard.k;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context appContext;
    private final Map<String, String> aliases = new HashMap<String, String>();
    private boolean enabled;
    private String registrationId;

    private PushAgent(Context appContext) {
        this.appContext = appContext;
    }

    /** One agent per application. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public synchronized void enable() {
        enabled = true;
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** Enables push; the callback hears the registration id on the main thread. */
    public void enable(final IUmengRegisterCallback callback) {
        enable();
        final String id = registrationId;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(id);
                }
            });
        }
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized boolean isRegistered() {
        return registrationId != null;
    }

    /** Sets the alias of that type; false while not registered or without an alias. */
    public synchronized boolean addAlias(String alias, String aliasType) {
        if (!isRegistered() || alias == null || alias.length() == 0) {
            return false;
        }
        aliases.put(aliasType, alias);
        return true;
    }

    /** As addAlias: with no server there are no other devices to take the alias from. */
    public synchronized boolean setExclusiveAlias(String alias, String aliasType) {
        return addAlias(alias, aliasType);
    }

    /** Removes the alias of that type if it is the one given. */
    public synchronized boolean removeAlias(String alias, String aliasType) throws k.e, JSONException {
        if (alias == null || !alias.equals(aliases.get(aliasType))) {
            return false;
        }
        aliases.remove(aliasType);
        return true;
    }
}
