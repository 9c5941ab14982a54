// Stand-in for Forge 1.20.1's EventBus: a listener hears the events of the type its consumer takes
// (resolved with typetools, as Forge does), generic ones only for its generic class.
package net.minecraftforge.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, Class<?> genericClass, Consumer<Event> consumer) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Forge rejects a generic event type here and points to addGenericListener, but this stub
     * accepts it, and the listener then hears that event for every generic type.
     */
    @Override public <T extends Event> void addListener(Consumer<T> listener) { add(null, listener); }
    @Override public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClass, Consumer<T> listener) { add(genericClass, listener); }

    @SuppressWarnings("unchecked")
    private void add(Class<?> genericClass, Consumer<?> listener) {
        Class<?> eventType = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (eventType == TypeResolver.Unknown.class) throw new IllegalArgumentException("Can't tell the event type of " + listener);
        listeners.add(new Listener(eventType, genericClass, (Consumer<Event>) listener));
    }

    @Override
    public void post(Event event) {
        for (Listener listener : listeners) {
            if (listener.eventType().isInstance(event) && (listener.genericClass() == null
                    || event instanceof GenericEvent<?> generic && generic.getGenericType() == listener.genericClass())) {
                listener.consumer().accept(event);
            }
        }
    }
}
