/*
 * Stand-in for the obfuscated Otto-style event bus that no registry serves. a registers, b
 * unregisters and c posts, synchronously, to every method marked @k whose parameter type the
 * event is an instance of.
 */
package com.d.b;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bus {

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<Object, List<Method>>();

    /** register */
    public void a(Object subscriber) {
        List<Method> handlers = new ArrayList<Method>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(k.class) && method.getParameterTypes().length == 1) {
                handlers.add(method);
            }
        }
        subscribers.put(subscriber, handlers);
    }

    /** unregister */
    public void b(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** post */
    public void c(Object event) {
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<Map.Entry<Object, List<Method>>>(
                subscribers.entrySet())) {
            for (Method method : entry.getValue()) {
                if (method.getParameterTypes()[0].isInstance(event)
                        && subscribers.containsKey(entry.getKey())) {
                    try {
                        method.invoke(entry.getKey(), event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
