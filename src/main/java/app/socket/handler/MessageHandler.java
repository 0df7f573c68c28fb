/*
 * Passes a message event's first argument, as text, to onMessage. It does nothing when the array,
 * that element or the api is null.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class MessageHandler extends BaseEventHandler {

    public MessageHandler(ServiceApi api) {
        super(api);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null && api != null) {
            api.onMessage(args[0].toString());
        }
    }
}
