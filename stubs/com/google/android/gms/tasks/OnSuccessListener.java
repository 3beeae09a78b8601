/* Stand-in for Google Play services Tasks: every task is complete when it is handed out. */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {

	void onSuccess(T result);
}
