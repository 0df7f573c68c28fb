/*
 * Calls connect on the api for a connect event. It ignores every argument and skips the call when
 * the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class ConnectHandler extends BaseEventHandler {

    public ConnectHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {
        if (api != null) {
            api.connect();
        }
    }
}
