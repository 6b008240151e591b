package messaging.dispatch.core;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for a renamed event bus: greenrobot's EventBus under the name the app uses.
 */
public class EventDispatcher extends EventBus {
    private static final EventDispatcher DEFAULT = new EventDispatcher();

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }
}
