/*
 * Passes a reconnect event's first argument, as text, to the api's reconnect method. It does
 * nothing when the array, that element or the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class ReconnectHandler extends BaseEventHandler {

    public ReconnectHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && api != null) {
            api.reconnect(args[0].toString());
        }
    }
}
