// Stand-in for Forge's IEventBus: listeners by event type, called when an event of that type is posted.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private final List<Map.Entry<Class<?>, Consumer<Object>>> listeners = new ArrayList<>();

    /** The event type is the listener's parameter type. */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener((Class<T>) TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), listener);
    }

    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(Map.entry(type, event -> listener.accept(type.cast(event))));
    }

    /** Each public instance method of the object that takes one event becomes a listener. */
    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0]) && !Modifier.isStatic(m.getModifiers())) {
                listeners.add(Map.entry(m.getParameterTypes()[0], event -> {
                    try {
                        m.invoke(target, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }));
            }
        }
    }

    public void post(Event event) {
        for (Map.Entry<Class<?>, Consumer<Object>> l : List.copyOf(listeners)) {
            if (l.getKey().isInstance(event)) l.getValue().accept(event);
        }
    }
}
