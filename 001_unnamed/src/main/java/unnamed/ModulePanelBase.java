package unnamed;

/**
 * Base of the module panels of the plug-in, protection and system pages: a BasePanel, bound to its
 * models and driven by its page in the same way.
 */
public class ModulePanelBase extends BasePanel {
}
