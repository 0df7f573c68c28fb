/*
 * Passes a reconnect_failed event's first argument, as text, to reconnectFailed. It does nothing
 * when the array, that element or the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class ReconnectFailedHandler extends BaseEventHandler {

    public ReconnectFailedHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && api != null) {
            api.reconnectFailed(args[0].toString());
        }
    }
}
