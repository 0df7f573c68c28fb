/*
 * Passes a reconnect_attempt event's first argument, as text, to reconnectAttempt. It does nothing
 * when the array, that element or the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class ReconnectAttemptHandler extends BaseEventHandler {

    public ReconnectAttemptHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && api != null) {
            api.reconnectAttempt(args[0].toString());
        }
    }
}
