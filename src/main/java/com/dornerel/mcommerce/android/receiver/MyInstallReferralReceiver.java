/*
 * Receives the install referral broadcast and forwards the same context and intent unchanged to a
 * fresh Adobe Mobile ReferralReceiver for handling.
 */
package com.dornerel.mcommerce.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adobe.mobile.ReferralReceiver;

public class MyInstallReferralReceiver extends BroadcastReceiver
{
      @Override
      public void onReceive(Context context, Intent intent)
      {
          new ReferralReceiver().onReceive(context, intent);
      }
    }
