// Stand-in for the Easemob chat SDK's callback interface (com.easemob.EMCallBack).
package com.easemob;

/**
 * Told how a chat call ended: success, an error code with a message, or progress on the way.
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
