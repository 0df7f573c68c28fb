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

}
