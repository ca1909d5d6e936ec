/*
 * Gives the screen tests three helpers with no fields of their own: a switch for the app's active
 * network in Robolectric's connectivity shadow, a bounded wait that keeps running the main looper
 * while background work finishes, and a reader that turns a list's adapter items into strings.
 * Tests call await after any action that starts a task, and only then read its results.
 */
package com.eltatro.interviewapp57;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the tests share: the network switch, waiting for AsyncTask work, and reading a list. */
final class Screens {

    private Screens() {
    }

    /**
     * Online installs a connected Wi-Fi network as the active one; offline installs none, so
     * asking for the active network gives null.
     */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Lets AsyncTask work finish on its background thread, running what it posts to the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Runs the main looper once before the first check, so a condition already met by posted
        // work ends the wait without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks every 20 ms, running in between whatever the background thread posted, until the
        // condition holds or 10 s pass, then throws.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for background work");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Gives an empty list while the adapter is unset instead of failing; each row is the item's
     * toString, so a category shows its type and a question its text.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }
}
