/*
 * Contract for starting a translation request from an Android context and a filled AppRequestInfo.
 */
package com.alnora.ui;

import android.content.Context;

public interface AppMgrAction {
	
	void translationAction(Context context, AppRequestInfo appInfo);

}
