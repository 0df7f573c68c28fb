/*
 * Passes an error event's first argument, as text, to the api's error method. It does nothing when
 * the array, that element or the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class ErrorHandler extends BaseEventHandler {

    public ErrorHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && api != null) {
            api.error(args[0].toString());
        }
    }
}
