package unnamed;

/**
 * Context in which a model is built and runs: its name and label, the name of the component that
 * owns it, the manager that is told about configuration changes, and where its status messages go.
 */
public interface Context extends Owner, AppContext
{
    String getName();

    String getLabel();

    String getOwner();

    ConfigListener getManager();

    void deliver(Message event, SessionContext session);
}
