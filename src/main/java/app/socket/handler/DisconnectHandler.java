/*
 * Passes a disconnect event's first argument, as text, to disConnect. It does nothing when the
 * array, that element or the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class DisconnectHandler extends BaseEventHandler {

    public DisconnectHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && api != null) {
            api.disConnect(args[0].toString());
        }
    }
}
