/*
 * Passes a reconnect_error event's first argument, as text, to reconnectError. It does nothing
 * when the array, that element or the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class ReconnectErrorHandler extends BaseEventHandler {

    public ReconnectErrorHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && api != null) {
            api.reconnectError(args[0].toString());
        }
    }
}
