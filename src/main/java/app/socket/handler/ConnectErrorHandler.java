/*
 * Passes a connect_error event's first argument, as text, to connectError. It does nothing when
 * the array, that element or the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class ConnectErrorHandler extends BaseEventHandler {

    public ConnectErrorHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && api != null) {
            api.connectError(args[0].toString());
        }
    }
}
