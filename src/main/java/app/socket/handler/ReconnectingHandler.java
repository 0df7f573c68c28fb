/*
 * Passes a reconnecting event's first argument, as text, to reconnecting. It does nothing when the
 * array, that element or the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class ReconnectingHandler extends BaseEventHandler {

    public ReconnectingHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {

        if (args != null && args[0] != null && api != null) {
            api.reconnecting(args[0].toString());
        }
    }
}
