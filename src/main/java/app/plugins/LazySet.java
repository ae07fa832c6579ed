package app.plugins;

import components.ComponentProvider;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// A set built late: providers queue until actualSet exists, then go straight in (RunnableTask kind 1).
// Java, so RunnableTask can null-check the field and then use it.
public final class LazySet {
    public volatile Set<Object> actualSet;
    public final Set<ComponentProvider> providers = ConcurrentHashMap.newKeySet();
}
