package app.socket.handler;

import app.event.emitter.EventEmitter;

import com.kf5Engine.service.api.ServiceApi;

/**
 * Holds the ServiceApi that events go to. It may be null, so subclasses check it.
 */
abstract class BaseEventHandler implements EventEmitter.EventListener {
    protected ServiceApi api; //对外的抽象接口api

    public BaseEventHandler(ServiceApi api) {
        this.api = api;
    }

    /**
     * Handlers of one class around one api are equal, so unregisterListeners can detach the
     * handlers that registerListeners attached with the new ones the factory makes.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((BaseEventHandler) o).api == api;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + System.identityHashCode(api);
    }
}
