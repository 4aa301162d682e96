/*
 * Shows a borderless one-line text field in a window placed over a given component, seeded with
 * the host's text. Enter, or any mouse press in the owning frame, writes the trimmed text back to
 * the host; Escape closes it without saving. While open, a mouse listener sits on the frame and
 * every component inside it. A container listener keeps that tracking in step as children are
 * added or removed, and dismiss removes it all and clears the references.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JWindow;

public class InlineEditor
{
    private final EditHost host;
    /**
     * Components that now carry the mouse and container listeners; untrackAll expects it to be
     * empty afterwards.
     */
    private final List trackedComponents = new ArrayList();

    private final MouseListener mouseListener = new MouseAdapter()
    {
        // A press on any tracked component of the owner frame commits; the popup window itself is
        // not tracked.
        public final void mousePressed(MouseEvent event)
        {
            InlineEditor.this.commitEdit();
        }
    };

    private final ContainerListener containerListener = new ContainerListener()
    {
        public final void componentAdded(ContainerEvent event)
        {
            InlineEditor.this.trackComponent(event.getChild());
        }

        public final void componentRemoved(ContainerEvent event)
        {
            InlineEditor.this.untrackComponent(event.getChild());
        }
    };

    private Frame owner;
    private JWindow popup;
    private CustomSeparatorField editor;

    public InlineEditor(EditHost host)
    {
        this.host = host;
    }

    public final void beginEdit(JComponent component)
    {
        owner = ComponentUtil.getEnclosingFrame(component);
        editor = new CustomSeparatorField();
        editor.setText(host.getText());
        editor.setFont(component.getFont());
        editor.setPreferredSize(new Dimension(editor.getWidth(), component.getHeight()));
        editor.setBorder(null);
        editor.selectAll();

        // The 32-character limit set below must not exceed either label code's maxLength, so
        // committed text fits both.
        assert CapabilityCode.PRIMARY_LABEL.maxLength >= 32;
        assert CapabilityCode.SECONDARY_LABEL.maxLength >= 32;

        editor.setMaxLength(32);
        editor.setToolTipText(new StringBuffer().append("Maximum ").append(editor.maxLength).append(" characters.").toString());
        popup = new JWindow(owner);
        popup.getContentPane().add(editor);
        popup.pack();
        popup.setLocation(component.getLocationOnScreen());
        // Sizing to the component after pack makes the popup cover it exactly.
        popup.setSize(component.getSize());
        editor.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                InlineEditor.this.commitEdit();
            }
        });
        editor.addKeyListener(new KeyAdapter()
        {
            public final void keyPressed(KeyEvent event)
            {
                if(event.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    InlineEditor.this.dismiss();
                }
            }
        });
        popup.show();
        // Tracking starts only once the popup is shown, so frame clicks from then on commit the
        // edit.
        trackComponent(owner);
        editor.grabFocus();
    }

    private void commitEdit()
    {
        // The text is read before dismiss, which nulls the editor.
        host.setText(editor.getText().trim());
        dismiss();
    }

    /**
     * Walks the whole tree recursively; components added later are picked up through
     * containerListener.
     */
    private void trackComponent(Component component)
    {
        trackedComponents.add(component);
        component.addMouseListener(mouseListener);
        if(component instanceof Container)
        {
            Container container;
            (container = (Container)component).addContainerListener(containerListener);
            Component[] children = container.getComponents();
            for(int i = 0; i < children.length; ++i)
            {
                trackComponent(children[i]);
            }
        }
    }

    private void untrackComponent(Component component)
    {
        trackedComponents.remove(component);
        component.removeMouseListener(mouseListener);
        if(component instanceof Container)
        {
            Container container;
            (container = (Container)component).removeContainerListener(containerListener);
            Component[] children = container.getComponents();
            for(int i = 0; i < children.length; ++i)
            {
                untrackComponent(children[i]);
            }
        }
    }

    private void untrackAll()
    {
        // Untracking the owner walks the same tree, so the list empties only if every change to it
        // arrived as container events.
        untrackComponent(owner);

        assert trackedComponents.isEmpty();

    }

    private void dismiss()
    {
        // popup is null after the first call, so a repeated dismiss does nothing.
        if(popup != null)
        {
            popup.hide();
            untrackAll();
            owner.requestFocus();
            popup = null;
            editor = null;
            owner = null;
        }
    }
}
