/*
 * Receives push broadcasts and forwards each intent to GcmIntentService while holding a wake lock.
 */
package com.solnotro.dating;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		System.out.println("### recieve push, run service...");

		ComponentName comp = new ComponentName(context.getApplicationContext()
				.getPackageName(), GcmIntentService.class.getName());

		// The wake lock is held until the service completes the wakeful intent.
		startWakefulService(context, intent.setComponent(comp));

		// Reports success to the sender of an ordered broadcast.
		setResultCode(Activity.RESULT_OK);

	}

}
