package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the enabled state of a group of components. A component is enabled only while all three
 * switches of the group are on (active: the panel is active or shown; enabled: the panel or its
 * model allows editing; available: the model holds valid data) and its own flag is on. Each
 * component is enabled together with what it contains, except members of the group inside it;
 * a ToggleablePanel passes its state on to its children itself (keeping those it excludes).
 */
public class ComponentBinder
{
    /**
     * Each member's own flag. Insertion order fixes the order in which members are applied.
     */
    private final Map flags = new LinkedHashMap();

    private boolean active = true;

    private boolean enabled = true;

    private boolean available = true;

    /**
     * The flag given to components added without one, and to every member on reset.
     */
    private boolean defaultEnabled = true;

    public ComponentBinder()
    {
    }

    /**
     * Enables or disables the component and all components inside it; a ToggleablePanel passes it
     * on to its children itself, keeping those it excludes.
     */
    public static void setEnabledRecursively(Component component, boolean enabled)
    {
        component.setEnabled(enabled);
        // A ToggleablePanel is set itself but not descended into, so that the children it excludes
        // keep their state.
        if (component instanceof Container && !(component instanceof ToggleablePanel))
        {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; ++i)
            {
                setEnabledRecursively(children[i], enabled);
            }
        }
    }

    // ---- members

    /**
     * Adds a component to the group with the default flag and gives it the group's state.
     */
    public final void add(Component component)
    {
        if (component == null)
        {
            throw new NullPointerException();
        }
        // Adding a member a second time keeps its flag and only applies the group's state again.
        if (!flags.containsKey(component))
        {
            flags.put(component, Boolean.valueOf(defaultEnabled));
        }
        apply(component);
    }

    /**
     * bind, register, addComponent and track are all other names for add.
     */
    public final void bind(Component component)
    {
        add(component);
    }

    public final void register(Component component)
    {
        add(component);
    }

    public final void addComponent(Component component)
    {
        add(component);
    }

    public final void track(Component component)
    {
        add(component);
    }

    /**
     * Removes a component from the group; its enabled state is left as it is.
     */
    public final void remove(Component component)
    {
        // After removal the group no longer changes the component, which keeps whatever state it
        // had.
        flags.remove(component);
    }

    public final void unregister(Component component)
    {
        remove(component);
    }

    /**
     * Removes every component from the group.
     */
    public final void clear()
    {
        flags.clear();
    }

    public final void release()
    {
        clear();
    }

    public final void unregisterAll()
    {
        clear();
    }

    public final void detach()
    {
        clear();
    }

    /**
     * Sets the component's own flag; a component not yet in the group is added.
     */
    public final void setEnabled(Component component, boolean enabled)
    {
        if (component == null)
        {
            throw new NullPointerException();
        }
        flags.put(component, Boolean.valueOf(enabled));
        apply(component);
    }

    public final void setComponentEnabled(Component component, boolean enabled)
    {
        setEnabled(component, enabled);
    }

    /**
     * The flag that components added later, and every component on reset, start with.
     */
    public final void setDefaultEnabled(boolean enabled)
    {
        defaultEnabled = enabled;
    }

    /**
     * Puts every component's own flag back to the default.
     */
    public final void reset()
    {
        List components = new ArrayList(flags.keySet());
        for (int i = 0; i < components.size(); ++i)
        {
            flags.put(components.get(i), Boolean.valueOf(defaultEnabled));
        }
        applyAll();
    }

    // ---- active switch

    public final void setActive(boolean active)
    {
        this.active = active;
        applyAll();
    }

    /**
     * setShowing, setActiveAll and setMasterEnabled all set the active switch.
     */
    public final void setShowing(boolean showing)
    {
        setActive(showing);
    }

    public final void setActiveAll(boolean active)
    {
        setActive(active);
    }

    public final void setMasterEnabled(boolean enabled)
    {
        setActive(enabled);
    }

    // ---- enabled switch

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        applyAll();
    }

    /**
     * These aliases, together with setEditable and refresh, set the group's enabled switch, not a
     * component's own flag.
     */
    public final void setAllEnabled(boolean enabled)
    {
        setEnabled(enabled);
    }

    public final void setGlobalEnabled(boolean enabled)
    {
        setEnabled(enabled);
    }

    public final void setEnabledState(boolean enabled)
    {
        setEnabled(enabled);
    }

    public final void setGroupEnabled(boolean enabled)
    {
        setEnabled(enabled);
    }

    public final void setEditable(boolean editable)
    {
        setEnabled(editable);
    }

    public final void refresh(boolean enabled)
    {
        setEnabled(enabled);
    }

    // ---- available switch

    public final void setAvailable(boolean available)
    {
        this.available = available;
        applyAll();
    }

    /**
     * setValid, setModelEnabled and setEnabledAll all set the available switch.
     */
    public final void setValid(boolean valid)
    {
        setAvailable(valid);
    }

    public final void setModelEnabled(boolean enabled)
    {
        setAvailable(enabled);
    }

    public final void setEnabledAll(boolean enabled)
    {
        setAvailable(enabled);
    }

    // ----

    private void applyAll()
    {
        List components = new ArrayList(flags.keySet());
        for (int i = 0; i < components.size(); ++i)
        {
            apply((Component) components.get(i));
        }
    }

    /**
     * Components inside this one that are members themselves keep their own state.
     */
    private void apply(Component component)
    {
        Boolean own = (Boolean) flags.get(component);
        // The component is on only when all three switches and its own flag are on. For example,
        // active and enabled but not available gives off.
        boolean on = active && enabled && available && own != null && own.booleanValue();
        applyInside(component, on);
    }

    private void applyInside(Component component, boolean on)
    {
        component.setEnabled(on);
        if (component instanceof Container && !(component instanceof ToggleablePanel))
        {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; ++i)
            {
                // A nested member is applied with its own flag rather than its parent's. A
                // disabled member stays off inside an enabled parent, and an enabled one stays on
                // inside a disabled parent.
                if (flags.containsKey(children[i]))
                {
                    apply(children[i]);
                }
                else
                {
                    applyInside(children[i], on);
                }
            }
        }
    }
}
