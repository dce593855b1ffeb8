/*
 * Stand-in for the game SDK's callback type, which can't be had here.
 */
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
