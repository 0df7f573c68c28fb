/*
 * Passes a connect_timeout event's first argument, as text, to connectTimeout. It does nothing
 * when the array, that element or the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class ConnectTimeoutHandler extends BaseEventHandler {

    public ConnectTimeoutHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && api != null) {
            api.connectTimeout(args[0].toString());
        }
    }
}
