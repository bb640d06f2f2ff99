// Stand-in for the server API's PluginManager: the enabled plug-ins' names and the event listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Set<String> enabled = new HashSet<>();
	private final List<Listener> listeners = new ArrayList<>();

	public void setEnabled(String pluginName) {
		enabled.add(pluginName);
	}

	public boolean isPluginEnabled(String pluginName) {
		return enabled.contains(pluginName);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/** Calls each registered @EventHandler method that takes this kind of event. */
	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						// A failing handler's exception is rethrown here, whereas the real manager
						// logs it and goes on to the next handler.
						throw new RuntimeException("Could not pass event to " + listener, e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
