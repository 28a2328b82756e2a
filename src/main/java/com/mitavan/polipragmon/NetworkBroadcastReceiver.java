/*
 * Keeps an hourly retry alarm aimed at SendPendingReportsService and starts that service at once
 * when a network is up and local work is waiting. Each broadcast first cancels and re-arms the
 * alarm, so a retry stays queued even while offline. It then counts rows in three local tables,
 * TmpRequest, Tokens and TmpRequestUserDetails. The service is started in the foreground only if
 * at least one of them has a row and the static flag allows it.
 */
package com.mitavan.polipragmon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

public class NetworkBroadcastReceiver extends WakefulBroadcastReceiver{
    /**
     * Static, so every receiver instance created for a broadcast reads and writes this one value;
     * it gates the direct service start in onReceive.
     */
    public static   boolean firstConnect=true;

    /**
     * broadcast receiver to contact server to send
     * pending reports made offline
     */

    @Override
    public void onReceive(Context context, Intent intent) {
        // setComponent rewrites the received intent itself, so the alarm's PendingIntent and the
        // later direct start both deliver this same intent to the service.
        ComponentName comp = new ComponentName(context.getPackageName(), SendPendingReportsService.class.getName());
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent.setComponent(comp), 0);
        AlarmManager  alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancelling the matching PendingIntent first means each broadcast moves the single retry
        // to one hour after itself instead of adding another alarm.
        alarmManager.cancel(pendingIntent);
        long firstMillis = System.currentTimeMillis(); // next retry is scheduled one hour from now
        // setExactAndAllowWhileIdle exists from API 23 and can fire during Doze; older versions
        // fall back to set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, firstMillis + AlarmManager.INTERVAL_HOUR, pendingIntent);
        }else {
            // With either call, a broadcast at time T ms fires the service at T + 3,600,000 ms.
            alarmManager.set(AlarmManager.RTC_WAKEUP, firstMillis + AlarmManager.INTERVAL_HOUR, pendingIntent);
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no network, and the database is then
        // skipped; the alarm set above still covers that case.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            RequestIDDatabaseHelper rdb = new RequestIDDatabaseHelper(context);
            SQLiteDatabase wdb = rdb.getReadableDatabase();
            boolean pendingReports = false;
            boolean pendingUserDetails = false;
            boolean pendingTokens = false;
            // Each query only tests whether a table has any row: moveToFirst is false on an empty
            // table, so the flag stays false.
            Cursor cur = wdb.rawQuery("SELECT Token from TmpRequest", null);
            if (cur.moveToFirst()) {
                pendingReports = true;
            }
            cur.close();

            cur = wdb.rawQuery("SELECT Token from Tokens", null);
            if (cur.moveToFirst()) {
                pendingTokens = true;
            }
            cur.close();

            cur = wdb.rawQuery("SELECT Token from TmpRequestUserDetails", null);
            if (cur.moveToFirst()) {
                pendingUserDetails = true;
            }
            cur.close();
            // The cursors and the database are closed before the service is started, so the
            // service opens its own connection.
            wdb.close();
            // If all three tables are empty, nothing is started and only the hourly alarm remains.
            if(pendingReports || pendingUserDetails || pendingTokens) {
                if (firstConnect) {
                    // On API 26 and above the service must call startForeground soon after this
                    // start; ContextCompat uses a plain startService on older versions.
                    ContextCompat.startForegroundService(context, intent.setComponent(comp));
                    firstConnect=true;
                } else {
                    firstConnect=true;
                }
            }
        }
    }
}
